/*
 * Tests the Groups screens: creating, viewing, editing and deleting contact groups, each checked
 * against the list rows and the sch2Grp record store. Every test starts on a fresh MIDlet with the
 * Groups list open. newGroup and addContacts take the same screen sequence a user takes, and
 * OutboxTest reuses newGroup to build a group it can schedule to. A group is expected to be stored
 * as one record: its name followed by name and number pairs, all joined with "´".
 */
package scheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;

public class GroupsTest {

    private Scheduler m;

    @Before
    public void openGroups() {
        m = Phone.fresh();
        Phone.shows(m, m.getLstMain());
        Phone.openMain(m, "Groups");
        Phone.shows(m, m.getLstGroups());
    }

    /** New group through the screens: title, then each contact as name and number, then Done. */
    static void newGroup(Scheduler m, String name, String... contacts) {
        // New opens the name box. Next1 checks the name and moves on to the contact list, where
        // contacts are added before Done stores the group.
        Phone.press(m, m.getCmdGrp_New(), m.getLstGroups());
        Phone.shows(m, m.getTxtGrpName());
        m.getTxtGrpName().setString(name);
        Phone.press(m, m.getCmdGrp_Next1(), m.getTxtGrpName());
        Phone.shows(m, m.getLstGrpCont());
        addContacts(m, contacts);
        Phone.press(m, m.getCmdGrp_Done(), m.getLstGrpCont());
        Phone.shows(m, m.getLstGroups());
    }

    /**
     * contacts is read in pairs, name then number. An odd count makes the last contacts[i + 1]
     * throw ArrayIndexOutOfBoundsException.
     */
    private static void addContacts(Scheduler m, String... contacts) {
        for (int i = 0; i < contacts.length; i += 2) {
            Phone.press(m, m.getCmdGrp_Add2(), m.getLstGrpCont());
            // The name box must be blank at each add, so a previous contact's name is not carried
            // into the next one.
            assertEquals("", m.getTxtGrpContName().getString());
            m.getTxtGrpContName().setString(contacts[i]);
            Phone.press(m, m.getCmdGrp_Next3(), m.getTxtGrpContName());
            m.getTxtGrpContPh().setString(contacts[i + 1]);
            Phone.press(m, m.getCmdGrp_Next4(), m.getTxtGrpContPh());
        }
    }

    @Test
    public void newGroupIsStoredAndListed() throws Exception {
        newGroup(m, "Friends", "Ann", "111", "Bob", "222");
        assertArrayEquals(new String[] {"Friends"}, Phone.rows(m.getLstGroups()));
        // Two contacts give the single record "Friends´Ann´111´Bob´222", and the list shows only
        // the group name.
        assertEquals(Arrays.asList("Friends´Ann´111´Bob´222"), Phone.records("sch2Grp"));
    }

    @Test
    public void newGroupRefusesBadNamesAndNoContacts() throws Exception {
        newGroup(m, "Friends", "Ann", "111");
        Phone.press(m, m.getCmdGrp_New(), m.getLstGroups());
        // An empty name is refused: the MIDlet stays on the name box.
        m.getTxtGrpName().setString("");
        Phone.press(m, m.getCmdGrp_Next1(), m.getTxtGrpName());
        Phone.shows(m, m.getTxtGrpName());

        // An all-digit name is refused, and the box is also cleared.
        m.getTxtGrpName().setString("12345");
        Phone.press(m, m.getCmdGrp_Next1(), m.getTxtGrpName());
        assertEquals("", m.getTxtGrpName().getString());
        Phone.shows(m, m.getTxtGrpName());

        // "FRIENDS" differs from the stored "Friends" only in case, yet the test expects the
        // "Change name" alert, so duplicate names are compared without regard to case.
        m.getTxtGrpName().setString("FRIENDS");
        Phone.press(m, m.getCmdGrp_Next1(), m.getTxtGrpName());
        assertEquals("Change name", ((Alert) Phone.current(m)).getTitle());

        m.getTxtGrpName().setString("Work");
        Phone.press(m, m.getCmdGrp_Next1(), m.getTxtGrpName());
        Phone.shows(m, m.getLstGrpCont());
        // Done with no contacts gives the "Insufficient" alert. The record count staying at 1
        // shows that nothing new was stored.
        Phone.press(m, m.getCmdGrp_Done(), m.getLstGrpCont());
        assertEquals("Insufficient", ((Alert) Phone.current(m)).getTitle());
        assertEquals(1, Phone.records("sch2Grp").size());
    }

    @Test
    public void viewShowsContacts() {
        newGroup(m, "Friends", "Ann", "111", "Bob", "222");
        Phone.select(m, m.getLstGroups(), 0, m.getCmdGrp_View());
        Phone.shows(m, m.getFrmGrpView());
        assertEquals("Friends", m.getFrmGrpView().getTitle());
        // The view lists each contact as name→number on its own line, after a "Contacts :" header.
        assertEquals("Contacts :\nAnn→111\nBob→222\n", m.getStrView().getText());
    }

    @Test
    public void editFromListAndViewChangesTheGroupInPlace() throws Exception {
        newGroup(m, "Friends", "Ann", "111", "Bob", "222");
        newGroup(m, "Work", "Cy", "333");
        Phone.select(m, m.getLstGroups(), 0, m.getCmdGrp_Edit());
        Phone.shows(m, m.getTxtGrpName());
        // Edit reuses the name box, titled "Edit Group" and filled with the stored name.
        assertEquals("Edit Group", m.getTxtGrpName().getTitle());
        assertEquals("Friends", m.getTxtGrpName().getString());
        Phone.press(m, m.getCmdGrp_Next1(), m.getTxtGrpName());
        Phone.shows(m, m.getLstGrpCont());
        assertArrayEquals(new String[] {"Ann→111", "Bob→222"}, Phone.rows(m.getLstGrpCont()));
        // Deletes Ann (row 0) and adds Dee. The record is rewritten in place, still first, and
        // Work is left unchanged.
        Phone.select(m, m.getLstGrpCont(), 0, m.getCmdGrp_Del2());
        addContacts(m, "Dee", "444");
        Phone.press(m, m.getCmdGrp_Done(), m.getLstGrpCont());
        Phone.shows(m, m.getLstGroups());
        assertEquals(Arrays.asList("Friends´Bob´222´Dee´444", "Work´Cy´333"), Phone.records("sch2Grp"));

        // The second path into editing goes through View and its Edit5 command, and renames Work
        // to Office in its same position.
        Phone.select(m, m.getLstGroups(), 1, m.getCmdGrp_View());
        Phone.press(m, m.getCmdGrp_Edit5(), m.getFrmGrpView());
        Phone.shows(m, m.getTxtGrpName());
        assertEquals("Work", m.getTxtGrpName().getString());
        m.getTxtGrpName().setString("Office");
        Phone.press(m, m.getCmdGrp_Next1(), m.getTxtGrpName());
        Phone.press(m, m.getCmdGrp_Done(), m.getLstGrpCont());
        Phone.shows(m, m.getLstGroups());
        assertArrayEquals(new String[] {"Friends", "Office"}, Phone.rows(m.getLstGroups()));
        assertEquals(Arrays.asList("Friends´Bob´222´Dee´444", "Office´Cy´333"), Phone.records("sch2Grp"));
    }

    @Test
    public void deleteRemovesFromListAndStore() throws Exception {
        newGroup(m, "Friends", "Ann", "111");
        newGroup(m, "Work", "Cy", "333");
        // Deleting row 0 removes Friends from both the list and the store, leaving Work as the
        // only record.
        Phone.select(m, m.getLstGroups(), 0, m.getCmdGrp_Del());
        assertArrayEquals(new String[] {"Work"}, Phone.rows(m.getLstGroups()));
        assertEquals(Arrays.asList("Work´Cy´333"), Phone.records("sch2Grp"));
    }
}
