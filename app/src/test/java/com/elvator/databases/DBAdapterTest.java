/*
 * Exercises DBAdapter's raw SQLite paths for the call and SMS tables: insert, read by id, update,
 * delete by id and delete all. It also checks how ProfileActivity.DisplayContact formats a row
 * read back as a cursor.
 */
package com.elvator.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdevan.finalprojsecretary.AppTest;
import com.evdevan.finalprojsecretary.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest extends AppTest {

    @Test
    public void callAndSmsRowsAreInsertedReadUpdatedAndDeleted() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        // Each insert returns the new row id, which the later reads, updates and deletes use as
        // their key.
        long ada = db.insertIntoCallTb("Ada", "yes", "17", "12", "2026", "10", "30");
        long bob = db.insertIntoCallTb("Bob", "no", "18", "12", "2026", "11", "45");
        db.insertIntoSmsTb("Ada", "hello", "17", "12", "2026", "10", "30");
        long bye = db.insertIntoSmsTb("Bob", "bye", "18", "12", "2026", "11", "45");

        assertEquals(2, db.getAllCalls().getCount());
        assertEquals(2, db.getAllSms().getCount());
        assertEquals("Bob", db.getRowCall(bob).getString(DBAdapter.COL_CONTACT));
        assertEquals("bye", db.getRowSms(bye).getString(DBAdapter.COL_TEXTsms));

        // updateRow rewrites every column of the call row with that id and returns true when a row
        // changed. Here COL_INFORM becomes "later" and COL_HOUR becomes "09".
        assertTrue(db.updateRow(ada, "Ada", "later", "19", "12", "2026", "09", "00"));
        assertEquals("later", db.getRowCall(ada).getString(DBAdapter.COL_INFORM));
        assertEquals("09", db.getRowCall(ada).getString(DBAdapter.COL_HOUR));
        // No row has id 99, so nothing changes and updateRow returns false.
        assertFalse(db.updateRow(99, "Nobody", "", "", "", "", "", ""));

        assertTrue(db.deleteRowCall(Long.toString(bob)));
        // Bob's row is already gone, so deleting the same id again returns false. A null id
        // returns false too.
        assertFalse(db.deleteRowCall(Long.toString(bob)));
        assertFalse(db.deleteRowCall(null));
        assertTrue(db.deleteRowSms(Long.toString(bye)));
        assertEquals(1, db.getAllCalls().getCount());
        assertEquals(1, db.getAllSms().getCount());

        // deleteAll empties each table, leaving both counts at zero.
        db.deleteAllCall();
        db.deleteAllSms();
        assertEquals(0, db.getAllCalls().getCount());
        assertEquals(0, db.getAllSms().getCount());
        db.close();
    }

    @Test
    public void displayContactToastsARowsFirstThreeColumns() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        // The second column, informed in the call table, is what DisplayContact labels Email.
        long ada = db.insertIntoCallTb("Ada", "ada@example.org", "17", "12", "2026", "10", "30");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        profile.DisplayContact(db.getRowCall(ada));
        // The toast lists id, name and email on separate lines, with two spaces after "Email:".
        assertEquals("id: " + ada + "\nName: Ada\nEmail:  ada@example.org", ShadowToast.getTextOfLatestToast());
        db.close();
    }
}
