package app.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.u_2;

import java.util.List;

public class PhotoPagerAdapter extends u_2 {
	private List<String> photoNames;

	public PhotoPagerAdapter(FragmentManager fm, List<String> photoNames) {
		super(fm);
		this.photoNames = photoNames;
	}

	@Override
	public int c() {
		// A null list is treated as zero pages instead of failing.
		if (photoNames != null) {
			return photoNames.size();
		}
		return 0;
	}

	@Override
	public Fragment m(int position) {
		// Each page gets its own fragment built from the name at this index.
		return ImagePageFragment.newInstance(photoNames.get(position));
	}
}
