/*
 * Opens several account screens that mostly show data, for a logged-in user against the local
 * server. Profile, bonus, account, personal-data and share-QR screens are reached by tapping or by
 * building them directly with Rows. Each check is either a shown value or that the opened activity
 * did not finish itself at once.
 */
package com.tellalor.ticket.account;

import android.content.Intent;
import android.widget.TextView;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.AccountActivity;
import com.tellalor.ticket.module.account.activity.MyBonusActivity;
import com.tellalor.ticket.module.account.activity.PersonalDataActivity;
import com.tellalor.ticket.module.account.activity.ShareQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

    @Test
    public void bonusPersonalDataAndShareScreensOpen() {
        Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_user).performClick();
        Backend.settle();
        // The recommend code shown on the profile tab comes from the logged-in account's record.
        assertEquals("我的推荐码 ZW2024", ((TextView) main.findViewById(R.id.tv_user_code)).getText().toString());
        main.findViewById(R.id.rl_my_bonus).performClick();
        // Rows.follow checks that the bonus screen is the one started and settles its requests;
        // not finishing means it opened without closing itself.
        assertFalse(Rows.follow(main, MyBonusActivity.class).isFinishing());

        // Built with an empty Intent, so the screen relies only on the stored session for its user
        // name.
        AccountActivity account = Rows.open(AccountActivity.class, new Intent());
        assertEquals("张伟", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());
        account.findViewById(R.id.rl_version_update).performClick();
        // The version row answers with the already-latest toast, as it does in settings.
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        account.findViewById(R.id.iv_account_detail).performClick();
        assertFalse(Rows.follow(account, PersonalDataActivity.class).isFinishing());

        assertFalse(Rows.open(ShareQRCodeActivity.class, new Intent()).isFinishing());
    }
}
