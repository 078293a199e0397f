package com.norribex.t09fsmartcamera;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.norribex.t09fsmartcamera.language.languagelibs.SupportLanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {

    @Test
    public void appResourcesAndCodeRunUnderRobolectric() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertEquals("T09F Smart Camera", app.getString(R.string.app_name));
        assertEquals(Locale.SIMPLIFIED_CHINESE, SupportLanguageUtil.getSupportLanguage("zh"));
        assertEquals(SupportLanguageUtil.getSystemPreferredLanguage(), SupportLanguageUtil.getSupportLanguage("de"));
    }
}
