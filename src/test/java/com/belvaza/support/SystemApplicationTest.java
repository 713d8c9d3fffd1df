package com.belvaza.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's application starts whole: its beans are registered and the preferences are stored. */
@RunWith(RobolectricTestRunner.class)
public class SystemApplicationTest {

    @Test
    public void startRegistersTheApplicationAndItsBeans() {
        SystemApplication app = (SystemApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SystemApplication.getInstance());
        assertSame(app, BeanFactoryHelper.getFactory().getBean(SystemApplication.class));

        BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).setToken("t-1");
        assertEquals("t-1", BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getToken());
    }
}
