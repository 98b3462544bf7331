/*
 * Assigns the install to one of three tip variants and stores the choice in SpUtil under
 * SP_TEST_KEY, so every later call, and TipDataBo's grouped events, read the same value.
 */
package com.jalnoren.plugin.installtip.logic;

import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

import java.util.Random;

/**
 * Description : AB测试
 */
public class TipABTestBo {
    public static final String SP_TEST_KEY = "installtip";

    private TipABTestBo() {
    }

    public static synchronized TipABTestBo get() {
        return TipABTestBoHolder.INSTANCE;
    }

    private static class TipABTestBoHolder {
        private static final TipABTestBo INSTANCE = new TipABTestBo();
    }

    public String getABTestValue() {
        String value = SpUtil.getString(SP_TEST_KEY, "");
        if ("".equals(value)) {
            // nextInt(3) gives 0, 1 or 2 with equal odds, mapping to pop, egg and banner. The
            // draw, the save and the independent-user event happen only while nothing is stored
            // yet.
            int random = new Random().nextInt(3);
            if (random == 2) {
                value = "banner";
            } else if (random == 1) {
                value = "egg";
            } else {
                value = "pop";
            }
            SpUtil.putString(SP_TEST_KEY, value);
            if (!"".equals(value)) {
                TipDataBo.get().collectIndependentUsers(value);
            }
        }
        // In debug builds the variant is shown on every call, whether it was stored or just drawn.
        if (App.get().debug) {
            Toast.makeText(App.get(), "abtest:" + value, Toast.LENGTH_SHORT).show();
        }
        return value;
    }
}
