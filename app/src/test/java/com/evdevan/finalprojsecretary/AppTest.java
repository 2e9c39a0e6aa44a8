package com.evdevan.finalprojsecretary;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;

import com.elvator.databases.SecretaryOpenDBHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the tests share: the app's database, closed after each test, and the phone's part: media
 * it knows, its contacts and its SMS manager.
 */
public abstract class AppTest {

    /** The clips the app played, in order; the background task plays on its own thread. */
    protected final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void phone() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // The default SmsManager outlives a test.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @After
    public void closeDatabase() {
        // The task takes the helper without releasing it, and so do the screens a test leaves open.
        db().close();
        OpenHelperManager.setHelper(null);
    }

    protected DataSource clip(int rawId) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId);
    }

    protected SecretaryOpenDBHelper db() {
        return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), SecretaryOpenDBHelper.class);
    }

    /** The phone's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        public static final String NAME = "Ada Lovelace";
        public static final String NUMBER = "+447700900123";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            MatrixCursor c;
            if (path.startsWith("/phone_lookup/")) {
                c = new MatrixCursor(new String[]{"display_name"});
                if (NUMBER.equals(uri.getLastPathSegment())) c.addRow(new Object[]{NAME});
            } else if (path.startsWith("/contacts/")) {
                c = new MatrixCursor(new String[]{"_id", "has_phone_number"});
                c.addRow(new Object[]{uri.getLastPathSegment(), "1"});
            } else {
                // As on a phone, the row id comes first.
                c = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
                c.addRow(new Object[]{3, NAME, NUMBER});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
