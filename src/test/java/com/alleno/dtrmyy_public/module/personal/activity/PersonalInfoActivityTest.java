/*
 * Checks that the personal info screen, reached through the "personal/info" route, shows the
 * signed-in stub user's name, ID card number and phone. It also checks that its title action and
 * two rows each start the expected activity.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.module.mdt.Page.navigateTo;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.setting.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void showsTheUserAndOpensSettingsQrCardAndPassword() throws Exception {
        server();
        signIn("13800138000");
        PersonalInfoActivity info = navigateTo(PersonalInfoActivity.class, "personal/info");

        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_perInfo_name)).getText().toString());
        assertEquals("320102199001011234", ((TextView) info.findViewById(R.id.tv_perInfo_id_card)).getText().toString());
        assertEquals("13800138000", ((TextView) info.findViewById(R.id.tv_perInfo_phone)).getText().toString());

        // Each click is followed by reading the next recorded start intent, so each assertion sees
        // only the activity that one click started.
        click(info.findViewById(R.id.iv_right));
        assertEquals(SettingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(info.findViewById(R.id.ll_e_card));
        assertEquals(MyQRcodeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(info.findViewById(R.id.ll_modify_passwd));
        assertEquals(ModifyPasswdActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
