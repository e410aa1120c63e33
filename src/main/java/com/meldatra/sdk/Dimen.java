package com.meldatra.sdk;

/**
 * Holder of dimension identifiers with the same shape as Layout2. The values are pinned in
 * res/values/public.xml, so the generated R and this class agree.
 */
public abstract class Dimen {
    public static int body1 = 2131165184;
    public static int h3 = 2131165185;
    public static int icon_button_default_size = 2131165186;
    public static int spacing_normal = 2131165187;
}
