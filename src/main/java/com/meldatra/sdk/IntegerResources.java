package com.meldatra.sdk;

/**
 * Holder of integer identifiers with the same shape as Layout2. The values are pinned in
 * res/values/public.xml, so the generated R and this class agree.
 */
public abstract class IntegerResources {
    public static int limit_remark_name = 2131427328;
    public static int limit_tag_name = 2131427329;
}
