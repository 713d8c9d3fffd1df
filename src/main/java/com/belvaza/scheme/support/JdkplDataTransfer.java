/*
 * Passes the raw scheme JSON unchanged to JdkplHelper.handle and returns false, with no parsing
 * here.
 */
package com.belvaza.scheme.support;

import com.belvaza.jdkpl.JdkplHelper;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class JdkplDataTransfer extends AbsSchemeDataTransfer {
    @Override
    public boolean transfer(HashMap<String, Object> context, String js) {
        JdkplHelper.handle(js);
        return false;
    }
}
