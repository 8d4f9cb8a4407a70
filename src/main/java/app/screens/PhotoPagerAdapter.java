/*
 * Supplies one ImagePageFragment per photo name to a view pager, building a fresh page for the
 * name at the requested position.
 */
package app.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	private List<String> photoNames;

	public PhotoPagerAdapter(FragmentManager fm, List<String> photoNames) {
		super(fm);
		this.photoNames = photoNames;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of an exception.
		if (photoNames != null) {
			return photoNames.size();
		}
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		return ImagePageFragment.newInstance(photoNames.get(position));
	}
}
