package com.tellalor.ticket.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        return main;
    }

    @Test
    public void homeShowsHotHotelsAndOffersOnlyANewerVersion() {
        TicketServer server = Backend.start();
        MainActivity main = openHome();
        RecyclerView hotels = main.findViewById(R.id.rv_hotel);
        assertEquals(server.table("hotels").size(), hotels.getAdapter().getItemCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        server.data().getJSONObject("appVersion").fluentPut("version", 111).fluentPut("appUrl", "http://example.invalid/app.apk");
        main = openHome();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        Backend.start();
        MainActivity main = openHome();
        main.findViewById(R.id.ll_approval).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        int[] tiles = {R.id.ll_planeTicket, R.id.ll_trainTicket, R.id.ll_hotel, R.id.ll_home1, R.id.ll_home2, R.id.ll_home3,
                R.id.ll_home4, R.id.iv_voice, R.id.tv_search, R.id.iv_bidding_area};
        for (int tile : tiles) {
            main.findViewById(tile).performClick();
            assertNotNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
