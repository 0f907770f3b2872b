package jp.selrerex.android.renew.mail;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import jp.selrerex.android.renew.mail.presentation.ui.list.MailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MailListTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void firstPage() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("Mail");
        MailListActivity list = app.awaitScreen(MailListActivity.class);
        RecyclerView rows = list.findViewById(R.id.MailList_List);
        app.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(20, rows.getAdapter().getItemCount());
        System.out.println(AppDriver.texts(list.getWindow().getDecorView()));
        System.out.println("holder0=" + rows.findViewHolderForAdapterPosition(0));
    }
}
