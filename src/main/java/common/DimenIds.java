/*
 * Names five text-size dimension resources whose resource names run from 18 to 26 in steps of 2.
 */
package common;

import app.common.R;

/**
 * Ids of the app's dimensions.
 */
public class DimenIds {
    public static final int fontSize18 = R.dimen.text_size_18;
    public static final int fontSize20 = R.dimen.text_size_20;
    public static final int fontSize22 = R.dimen.text_size_22;
    public static final int fontSize24 = R.dimen.text_size_24;
    public static final int fontSize26 = R.dimen.text_size_26;
}
