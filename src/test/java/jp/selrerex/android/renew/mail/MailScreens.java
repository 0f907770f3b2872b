package jp.selrerex.android.renew.mail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;
import com.google.gson.JsonObject;

import java.time.Duration;

import jp.selrerex.android.renew.mail.presentation.ui.list.MailListActivity;

import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Steps of the mail screens that the tests share. */
final class MailScreens {

    /** Gives the mail service these parameters (name, value, ...) before the user signs in. */
    static void setServiceParams(StandInServer server, String... params) {
        JsonObject values = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            values.addProperty(params[i], params[i + 1]);
        }
        server.settings().getAsJsonArray("services").get(0).getAsJsonObject().add("params", values);
    }

    /** Signs bob in and opens the mail service, which shows the inbox. */
    static AppDriver openMail(StandInServer server) {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("Mail");
        app.awaitScreen(MailListActivity.class);
        app.await(() -> rows(app).getAdapter().getItemCount() > 0);
        return app;
    }

    static RecyclerView rows(AppDriver app) {
        return app.top().findViewById(R.id.MailList_List);
    }

    /** The row of the list, scrolled into view. */
    static View row(AppDriver app, int position) {
        RecyclerView rows = rows(app);
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        app.settle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of the list. */
    static void tapRow(AppDriver app, int position) {
        row(app, position).performClick();
        app.settle();
    }

    /** Whether the row shows its mail as unread. */
    static boolean unread(AppDriver app, int position) {
        TextView subject = row(app, position).findViewById(R.id.MailItem_Subject);
        return subject.getCurrentTextColor() == app.top().getColor(R.color.mail_unread);
    }

    /** Selects the rows in bulk mode. */
    static void select(AppDriver app, int... positions) {
        app.click(R.id.MailList_Select);
        for (int position : positions) {
            tapRow(app, position);
        }
    }

    /** Picks the item of the list dialog shown that starts with the text. */
    static void pick(AppDriver app, String text) {
        app.await(() -> app.alert() != null && app.alert().getListView() != null);
        ListView list = app.alert().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).startsWith(text)) {
                list.performItemClick(null, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("No item " + text);
    }

    /** Waits for a toast and returns its text. */
    static String awaitToast(AppDriver app) {
        app.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    static boolean read(StandInServer server, String messageId) {
        return server.mail().mail(messageId).get("read").getAsBoolean();
    }
}
