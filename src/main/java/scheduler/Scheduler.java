/*
 * Runs a MIDlet that sends SMS text messages at scheduled times, with screens to manage an outbox
 * of scheduled entries, named contact groups, sent and debug logs and three settings. Entries and
 * groups live in RMS record stores as ´-separated strings, and parallel vectors mirror them in
 * memory; those vectors must stay index-aligned, and the outbox stays sorted earliest first.
 * commandAction moves the user through the screen flows and edits those vectors and stores, while
 * OBschedule, loadOutBox and the timer armed by makeSch all run a sendSchSMS pass that sends due
 * entries through the Wireless Messaging API, deletes or postpones them and re-arms the timer. At
 * start, settings load before groups and groups before the outbox, because a send pass expands
 * group references; at teardown destroyApp registers a push alarm for the earliest entry and saves
 * the settings, and a launch within a few seconds after that alarm sends the due entries and
 * exits.
 */
package scheduler;

import java.util.Date;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.netbeans.microedition.lcdui.SplashScreen;

public class Scheduler extends MIDlet implements CommandListener {
    private boolean midletPaused = false;
    /**
     * Loop counter shared by commandAction, loadGroupsToList, loadOBGroupsToList, loadOutboxToList
     * and OBschedule; each of them finishes its loop before calling another method that reuses it.
     */
    private int i;
    /**
     * Answer of the last Yes/No dialog, true for Yes. MsgBox and MsgBoxT return it once
     * msgRetSwitch turns true.
     */
    private boolean msgRet = false;
    /**
     * Set when the user answers the dialog. It is volatile because MsgBox spins on it in one
     * thread while commandAction writes it on the thread that delivers commands; without volatile
     * the spinning loop could keep reading a stale false.
     */
    private volatile boolean msgRetSwitch = false;
    private Alert myAlert;
    /**
     * Last screen shown through switchDisplayable other than the Yes/No alert. Dialogs are shown
     * over it and return to it, and storage alerts raised while writing the logs appear over it.
     */
    private Displayable dpCurrentDisplay;
    private RecordStore rsSent;
    private RecordStore rsLog;
    private RecordStore rsSettings;
    /**
     * True only when LoadSettings finds a saved alarm time that the current launch follows by less
     * than five seconds; startMIDlet then sends due entries and exits, and the sender pass does
     * not re-arm the timer.
     */
    private boolean bAutoStart = false;
    private boolean bSentLog = false;
    /**
     * Record ID of the one sent-log record that SentLogWrite keeps appending to. The value -1
     * means no record was added in this session, so the next write adds a new one; clearing the
     * log resets it.
     */
    private int iSentRID = -1;
    private boolean bDebugLog = false;
    /**
     * Record ID of the debug-log record, handled like iSentRID: -1 until DebugLogWrite adds the
     * record, then each later write rewrites that record with the new line appended.
     */
    private int iLogRID = -1;
    private boolean bSendNotification = true;
    private RecordStore rsOB;
    /**
     * Message text of the entry being sent. Together with sendContacts it lets a pass that stopped
     * part way resume the same entry.
     */
    private String sendMsg;
    /**
     * Phone numbers of the entry being sent, with group references already expanded. A non-empty
     * vector at the start of a pass means an earlier pass did not finish that entry.
     */
    private java.util.Vector sendContacts = new java.util.Vector(1, 1);
    /**
     * Five parallel vectors describe the outbox, and index k in each one belongs to the same
     * entry: obUID holds the record ID as a String, obDate a Date, obMsg the text, obCont the
     * recipients and obRec the recurrence code. Each insert, removal and swap must touch all five
     * together, and SortOutbox keeps them ordered by date with the earliest at index 0.
     */
    private java.util.Vector obUID = new java.util.Vector(1, 1);
    private java.util.Vector obDate = new java.util.Vector(1, 1);
    private java.util.Vector obMsg = new java.util.Vector(1, 1);
    /**
     * Recipients as one string joined by ';'. Each part is either a phone number or 'G' followed
     * by a group's record ID, as OBschedule builds it.
     */
    private java.util.Vector obCont = new java.util.Vector(1, 1);
    /**
     * Recurrence code as a String: "0" once, "1" daily, "2" weekly, "3" monthly. The codes match
     * the row order of lstOBRec and the cases in schPostPone and RecCodeToStr.
     */
    private java.util.Vector obRec = new java.util.Vector(1, 1);
    /**
     * True while the outbox wizard edits the entry at obIndex rather than creating one. It decides
     * whether the screens are prefilled and whether OBschedule overwrites a record or adds one.
     */
    private boolean obEdit = false;
    private int obIndex = -1;
    private RecordStore rsGrp;
    /**
     * Parallel group vectors in record-enumeration order, which is also the row order of lstGroups
     * and lstOBGrp after those lists are rebuilt. grpUID holds record IDs as Strings, grpName the
     * names and grpCont the contacts as name´number´name´number.
     */
    private java.util.Vector grpUID = new java.util.Vector(1, 1);
    private java.util.Vector grpName = new java.util.Vector(1, 1);
    private java.util.Vector grpCont = new java.util.Vector(1, 1);
    /**
     * True while the group wizard edits the group at grpIndex; cmdGrp_Done then rewrites that
     * record instead of adding one.
     */
    private boolean grpEdit = false;
    private int grpIndex = -1;
    /**
     * Timer armed by makeSch for the earliest entry. makeSch cancels it before re-arming, and
     * destroyApp cancels it at teardown.
     */
    private java.util.Timer schTimer;
    private Image imgHelp;
    private Image imgLog;
    private Image imgSent;
    private Image imgSet;
    private Image imgOB;
    private Image imgGrp;
    private Command cmdGrp_Add2;
    private Command cmdHlpAbtOk;
    private Command cmdOB_Back2;
    private Command cmdSent_Clear;
    private Command cmdOB_Back1;
    private Command cmdSent_Back;
    private Command cmdOB_Back3;
    private Command cmdSet_Back;
    private Command cmdMain_Ok;
    private Command cmdOB_Back5;
    private Command cmdLog_Clear;
    private Command cmdOB_Edit;
    private Command cmdOB_Ok6;
    private Command cmdGrp_Del;
    private Command cmdMain_Exit;
    private Command cmdGrp_Back1;
    private Command cmdOB_Edit1;
    private Command cmdGrp_Next3;
    private Command cmdOB_Next2;
    private Command cmdGrp_Back4;
    private Command cmdOBRec_Back;
    private Command cmdGrp_Next1;
    private Command cmdGrp_Back3;
    private Command cmdGrp_Next4;
    private Command cmdOB_Postpone1;
    private Command cmdOB_Back;
    private Command cmdOB_Cancel4;
    private Command cmdOB_Remove4;
    private Command cmdMain_Min;
    private Command cmdLog_Back;
    private Command cmdMsgYes;
    private Command cmdGrp_Done;
    private Command cmdGrp_New;
    private Command cmdGrp_Back5;
    private Command cmdOB_AddGrp4;
    private Command cmdOB_Ok5;
    private Command cmdMsgNo;
    private Command cmdGrp_Edit5;
    private Command cmdOB_New;
    private Command cmdOB_Back6;
    private Command cmdOB_Next3;
    private Command cmdOBRec_Ok;
    private Command cmdAlrtYes;
    private Command cmdSet_Ok;
    private Command cmdGrp_View;
    private Command cmdOB_View;
    private Command cmdOB_Done;
    private Command cmdGrp_Edit;
    private Command cmdGrp_Back;
    private Command cmdOB_Del;
    private Command cmdAlrtNo;
    private Command cmdGrp_Del2;
    private Command cmdOB_AddNo4;
    private Command cmdGrp_Cancel2;
    private SplashScreen splashScreen;
    private TextBox txtGrpContName;
    private TextBox txtGrpContPh;
    private List lstGrpCont;
    private Form frmOBView;
    private StringItem stringItem;
    private StringItem strOBView;
    private List lstOutBox;
    private TextBox txtOBMsg;
    private Form frmHlpAbt;
    private StringItem strHlpAbt;
    private List lstOBRec;
    private TextBox txtOBPh;
    private Form frmGrpView;
    private StringItem strView;
    private Form frmMsgBox;
    private StringItem lblMsgBody;
    private Form frmLog;
    private StringItem strLog;
    private TextBox txtGrpName;
    private List lstGroups;
    private List lstOBGrp;
    private List lstMain;
    /**
     * Shared Yes/No dialog used by MsgBox and MsgBoxT. switchDisplayable creates it through
     * getFrmAlertBox on its first call and never records it as dpCurrentDisplay.
     */
    private Alert frmAlertBox;
    private Form frmSet;
    private ChoiceGroup choiceGroup;
    private Form frmOBDate;
    private DateField dateField;
    private List lstOBCont;
    private Form frmSent;
    private StringItem strSent;
    
private void initialize() {
    }
    
    /**
     * This method should return an instance of the display.
     */
public Display getDisplay() {
        return Display.getDisplay(this);
    }
///////////////////////////////////////////////////////////
public void startMIDlet() {
        // The stores are opened with createIfNecessary set to true, so a first run gets empty
        // stores instead of an exception.
        try {
           rsOB = RecordStore.openRecordStore("sch2OutBox", true);
           rsGrp = RecordStore.openRecordStore("sch2Grp", true);
           rsLog = RecordStore.openRecordStore("sch2Log", true);
           rsSent = RecordStore.openRecordStore("sch2Sent", true);
           // LoadSettings must run before the branch below, because it sets bAutoStart and
           // bSendNotification. It also deletes the settings store after reading it.
           LoadSettings();
       } catch(RecordStoreException e) {
           // On a store failure the error alert stays up until dismissed and then gives way to the
           // splash screen; the rest of startup still runs.
           myAlert = new Alert("RecordStoreException","Exception caught at entry point",null,AlertType.ERROR);
           myAlert.setTimeout(Alert.FOREVER);
           switchDisplayable(myAlert, getSplashScreen());
       }
       // Auto-start with the notification switched off shows no screen at all. Groups load,
       // loadOutBox runs a send pass on this thread, and the MIDlet exits; destroyApp then
       // registers the alarm for the next entry.
       if(bAutoStart && !bSendNotification){
           loadGroups();
           loadOutBox();
           this.exitMIDlet();
           return;
       }
       // The splash comes first. When auto-starting, its text changes to Sending and its timeout
       // can no longer be interrupted by the user.
       switchDisplayable(null, getSplashScreen());
       if(bAutoStart){
                getSplashScreen().setTimeout(0);
                splashScreen.setText("Sending");
                splashScreen.setAllowTimeoutInterrupt(false);
           }
       // Groups must load before the outbox. loadOutBox ends with a send pass, and that pass turns
       // each 'G' reference into numbers by looking it up in grpUID and grpCont.
       loadGroups();
       loadOutBox();
       // An auto-started launch exits as soon as the send pass, which ran on this thread, returns.
       if(bAutoStart){
           this.exitMIDlet();
           }
    }

public void resumeMIDlet() {
    }

/**
 * This is the single place that tracks dpCurrentDisplay, so screen changes made by calling Display
 * directly, such as Minimize, are not recorded.
 */
public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        // A null target means the main menu; exitMIDlet relies on this.
        if(nextDisplayable == null){
            nextDisplayable = getLstMain();
        }
        // The Yes/No alert is left out so that answering it returns to the screen beneath it
        // rather than to itself.
        if(nextDisplayable!=getFrmAlertBox()){
            dpCurrentDisplay = nextDisplayable;
        }
        Display display = getDisplay();
        if (alert == null) {
                display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

public javax.microedition.lcdui.Command getCmdMain_Exit() {
        if (cmdMain_Exit == null) {
            cmdMain_Exit = new Command("Exit", "Exit", Command.EXIT, 0);
        }
        return cmdMain_Exit;
    }

/**
 * The method is synchronized on the MIDlet, the same monitor a sender pass holds, so user actions
 * wait for a running pass, apart from the dialog answer that the pass is waiting for. Dispatch
 * goes by the screen first and then by the command.
 */
public synchronized void commandAction(Command command, Displayable displayable) {
        // Yes and No both set msgRetSwitch, which ends the wait in MsgBox and MsgBoxT, and wake
        // the sender waiting in MsgBoxT. msgRet carries the answer.
        if(displayable == frmAlertBox){
            if(command == cmdAlrtNo){
                msgRet=false;
                msgRetSwitch=true;
                notifyAll();
                switchDisplayable(null, dpCurrentDisplay);
            }else if(command == cmdAlrtYes){
                msgRet=true;
                msgRetSwitch=true;
                notifyAll();
                switchDisplayable(null, dpCurrentDisplay);
            }
        }else if(displayable == frmGrpView){
            if(command == cmdGrp_Back5){
                switchDisplayable(null, getLstGroups());
            }else if(command == cmdGrp_Edit5){
                // Editing from the view screen reuses the grpIndex set when View was chosen.
                // grpNewEditAction clears the wizard fields, which is why the name is filled in
                // after it.
                grpEdit=true;
                switchDisplayable(null, getTxtGrpName());
                grpNewEditAction();
                txtGrpName.setString(grpName.elementAt(grpIndex).toString());
            }
        }else if(displayable == frmHlpAbt){
            if(command == cmdHlpAbtOk){
                switchDisplayable(null, getLstMain());
            }
        }else if(displayable == frmLog){
            if(command == cmdLog_Back){
                switchDisplayable(null,getLstMain());
            }else if(command == cmdLog_Clear){
                try{
                    // The log is cleared by deleting the whole store and creating it again.
                    // iLogRID goes back to -1 so the next DebugLogWrite adds a fresh record
                    // instead of rewriting an ID that no longer exists.
                    rsLog.closeRecordStore();
                    RecordStore.deleteRecordStore("sch2Log");
                    rsLog = RecordStore.openRecordStore("sch2Log", true);
                    iLogRID = -1;
                    strLog.setText("");
                }catch(Exception e){
                    println("error in debug log removal");
                }
            }
        }else if(displayable == frmMsgBox){
            // This form only records the answer. Unlike the alert, it neither sets msgRetSwitch
            // nor notifies, so no waiting dialog method ends from here.
            if(command == cmdMsgNo){
                msgRet=false;
            }else if(command == cmdMsgYes){
                msgRet=true;
            }
        }else if(displayable == frmOBDate){
            if(command == cmdOB_Back2){
                switchDisplayable(null, getLstOutBox());
            }else if(command == cmdOB_Next2){
                // The chosen time must be strictly later than now, so a time equal to now is
                // rejected as well; the alert returns to the same date form.
                java.util.Date d = new Date();
                if(dateField.getDate().getTime() <= d.getTime()){
                    myAlert = new Alert("Bad Date", "You cannot schedule for a past date/time", null, AlertType.INFO);
                    switchDisplayable(myAlert, displayable);
                    return;
                }
                switchDisplayable(null, getTxtOBMsg());
                // When editing, the message box is prefilled from the entry; for a new entry
                // obNewEditAction has already emptied it.
                if(obEdit){
                    txtOBMsg.setString(obMsg.elementAt(obIndex).toString());
                    }
                }
            }else if(displayable == frmOBView){
                if(command == cmdOB_Back1){
                    switchDisplayable(null, getLstOutBox());
                    }else if(command == cmdOB_Edit1){
                        // Edit from the view screen keeps the obIndex set by View and loads the
                        // entry's stored date into the field.
                        obEdit=true;
                    switchDisplayable(null, getFrmOBDate());
                    dateField.setDate((java.util.Date)obDate.elementAt(obIndex));
                    }else if(command == cmdOB_Postpone1){
                        // Postpone works on the selected outbox row, which is the entry being
                        // viewed. schPostPone advances its date by one period, saves it and
                        // re-sorts, and the outbox list is shown again.
                        schPostPone(lstOutBox.getSelectedIndex());
                        switchDisplayable(null, getLstOutBox());
                        }
                }else if(displayable == frmSent){
                    if(command == cmdSent_Back){
                        switchDisplayable(null,getLstMain());
                    }else if(command == cmdSent_Clear){
                        try{
                        rsSent.closeRecordStore();
                        RecordStore.deleteRecordStore("sch2Sent");
                        rsSent = RecordStore.openRecordStore("sch2Sent", true);
                        iSentRID = -1;
                        strSent.setText("");
                    }catch(Exception e){
                        println("error in sent log removal");
                    }
                    }
                }else if(displayable == frmSet){
                    if(command == cmdSet_Back){
                        switchDisplayable(null, getLstMain());
                    }else if(command == cmdSet_Ok){
                        // The flag positions follow the append order in getChoiceGroup: 0 is the
                        // notification, 1 the debug log and 2 the sent log. The values stay in
                        // memory until destroyApp writes them through StoreSettings.
                        boolean[]selected = new boolean[choiceGroup.size()];
                        choiceGroup.getSelectedFlags(selected);
                        bSendNotification = selected[0];
                        bDebugLog = selected[1];
                        bSentLog = selected[2];
                        switchDisplayable(null, getLstMain());
                    }
                }else if(displayable == lstGroups){
                    if(command == List.SELECT_COMMAND){
                        lstGroupsAction();
                    }else if(command == cmdGrp_Back){
                        switchDisplayable(null,getLstMain());
                    }else if(command == cmdGrp_Del){
                        // The group is removed from the store first, and the vectors and the list
                        // are trimmed at the same index only when that succeeds, which keeps list
                        // rows and vector slots aligned. Outbox entries that name this group keep
                        // their 'G' reference, which then matches no group when viewed or sent.
                        grpIndex = lstGroups.getSelectedIndex();
                        if(grpIndex==-1){
                            return;
                            }
                            try{
                                rsGrp.deleteRecord(Integer.parseInt(grpUID.elementAt(grpIndex).toString()));
                                grpUID.removeElementAt(grpIndex);
                                grpName.removeElementAt(grpIndex);
                                grpCont.removeElementAt(grpIndex);
                                lstGroups.delete(grpIndex);
                                }catch(javax.microedition.rms.RecordStoreException ex){
                                    println("Error-delGrp"+ex.toString());
                                    }
                        }else if(command == cmdGrp_Edit){
                            grpIndex = lstGroups.getSelectedIndex();
                            if(grpIndex==-1){
                                return;
                                }
                            grpEdit=true;
                            switchDisplayable(null, getTxtGrpName());
                            grpNewEditAction();
                            txtGrpName.setString(grpName.elementAt(grpIndex).toString());
                        }else if(command == cmdGrp_New){
                            switchDisplayable(null,getTxtGrpName());
                            grpEdit=false;
                            grpNewEditAction();
                        }else if(command == cmdGrp_View){
                            grpIndex = lstGroups.getSelectedIndex();
                            if(grpIndex==-1){
                                return;
                                }
                            switchDisplayable(null, getFrmGrpView());
                            strView.setText("");
                            StringBuffer strBuf = new StringBuffer("");
                            frmGrpView.setTitle(lstGroups.getString(grpIndex));
                            strBuf.append("Contacts :");
                            strBuf.append('\n');
                            // grpCont alternates name and number, so there are length/2 pairs. For
                            // example, "Home´123´Work´456" splits into four tokens and shows as
                            // Home→123 and Work→456.
                            String[] tokCont = Split(grpCont.elementAt(grpIndex).toString(),"´");
                            for(i=0;i<tokCont.length/2;i++){
                                strBuf.append(tokCont[2*i]);
                                strBuf.append('→');    //arrow
                                strBuf.append(tokCont[2*i+1]);
                                strBuf.append('\n');
                                }
                            strView.setText(strBuf.toString());
                            }
                }else if(displayable == lstGrpCont){
                    if(command == List.SELECT_COMMAND){
                        lstGrpContAction();
                    }else if(command == cmdGrp_Add2){

                        switchDisplayable(null, getTxtGrpContName());
                        if(txtGrpContName!=null){
                            txtGrpContName.setString("");
                        }
                        if(txtGrpContPh!=null){
                            txtGrpContPh.setString("");
                        }
                    }else if(command == cmdGrp_Cancel2){
                        switchDisplayable(null, getLstGroups());
                    }else if(command == cmdGrp_Del2){
                        if(lstGrpCont.getSelectedIndex()>=0){
                            lstGrpCont.delete(lstGrpCont.getSelectedIndex());
                        }
                    }else if(command == cmdGrp_Done){
                        // A group needs at least one contact; the alert returns to the contact
                        // list.
                        if(lstGrpCont.size()<1){
                            myAlert = new Alert("Insufficient","Atleast one contact has to be added to the Group", null, AlertType.INFO);
                            switchDisplayable(myAlert, getLstGrpCont());
                            return;
                        }
                        // The record is the group name followed by ´name´number for each row. A
                        // group Team with rows Home→123 and Work→456 is stored as
                        // Team´Home´123´Work´456, and each row is split at the arrow that
                        // cmdGrp_Next4 placed between name and number.
                        StringBuffer myStr = new StringBuffer("");
                        myStr.append(txtGrpName.getString());
                        for(i=0;i<lstGrpCont.size();i++){
                            String[] tokCont = Split(lstGrpCont.getString(i), String.valueOf('→'));
                            myStr.append("´");
                            myStr.append(tokCont[0]);
                            myStr.append("´");
                            myStr.append(tokCont[1]);
                        }
                        System.out.println(myStr.toString());
                        int retInt=-1;
                        // When editing, the record to overwrite is found through the row still
                        // selected in lstGroups, which is the group being edited.
                        if(grpEdit){
                            retInt=storeToDB(rsGrp, myStr.toString(), Integer.parseInt(grpUID.elementAt(lstGroups.getSelectedIndex()).toString()),getLstGroups());
                        }else{
                            retInt=storeToDB(rsGrp, myStr.toString(),getLstGroups());
                        }
                        // storeToDB returns the record ID, or -1 after showing a storage alert. An
                        // ID already in grpUID means an edit, so that slot is updated; a new ID is
                        // appended. firstToken splits at the first ´ only, which leaves the
                        // contacts part intact.
                        if(retInt>=0){
                            int vectorIndex = grpUID.indexOf(String.valueOf(retInt));
                                if(vectorIndex>=0){
                                    String[] tokenStr = firstToken(myStr.toString(),"´");
                                    grpName.setElementAt(tokenStr[0],vectorIndex);
                                    grpCont.setElementAt(tokenStr[1],vectorIndex);
                                    }else{
                                        String[] tokenStr = firstToken(myStr.toString(),"´");
                                        grpUID.addElement(String.valueOf(retInt));
                                        grpName.addElement(tokenStr[0]);
                                        grpCont.addElement(tokenStr[1]);
                                        }
                            // The list is rebuilt from grpName so that its rows follow the vectors
                            // again.
                            loadGroupsToList();
                            }
                            switchDisplayable(null, getLstGroups());
                            grpEdit=false;
                        }
                }else if(displayable == lstMain){
                    if(command == List.SELECT_COMMAND){
                        lstMainAction();
                    }else if(command == cmdMain_Exit){
                        exitMIDlet();
                    }else if(command == cmdMain_Min){
                        // Passing null to setCurrent asks the platform to put the MIDlet in the
                        // background; nothing is cancelled here.
                        Display.getDisplay(this).setCurrent(null);
                    }else if(command == cmdMain_Ok){
                        lstMainAction();
                    }
                }else if(displayable == lstOBCont){
                    if(command == List.SELECT_COMMAND){
                        lstOBContAction();
                    }else if(command == cmdOB_AddGrp4){
                        switchDisplayable(null,getLstOBGrp());
                        loadOBGroupsToList();
                    }else if(command == cmdOB_AddNo4){
                        switchDisplayable(null,getTxtOBPh());
                        txtOBPh.setString("");
                    }else if(command == cmdOB_Cancel4){
                        switchDisplayable(null, getLstOutBox());
                    }else if(command == cmdOB_Done){
                        // Moving on needs at least one recipient; with none, the command does
                        // nothing.
                        if(lstOBCont.size()==0){
                            return;
                            }
                        // The recurrence list starts on Once, and an edit selects the stored code
                        // instead. This works because the codes are the row indices 0 to 3.
                        switchDisplayable(null,getLstOBRec());
                        lstOBRec.setSelectedIndex(0,true);
                        if(obEdit){
                            lstOBRec.setSelectedIndex(Integer.parseInt(obRec.elementAt(obIndex).toString()),true);
                            }
                        }else if(command == cmdOB_Remove4){
                            if(lstOBCont.getSelectedIndex()>=0){
                                lstOBCont.delete(lstOBCont.getSelectedIndex());
                            }
                        }
                }else if(displayable == lstOBGrp){
                    if(command == List.SELECT_COMMAND){
                        lstOBGrpAction();
                    }else if(command == cmdOB_Back6){
                        switchDisplayable(null, getLstOBCont());
                    }else if(command == cmdOB_Ok6){
                       switchDisplayable(null, getLstOBCont());
                       if(lstOBGrp.getSelectedIndex()>=0){
                           // A group goes into the recipient list as its name prefixed with '·'.
                           // OBschedule and the edit path use that prefix to tell groups from
                           // phone numbers.
                           lstOBCont.append("·"+lstOBGrp.getString(lstOBGrp.getSelectedIndex()), null);
                           }
                    }
                }else if(displayable == lstOBRec){
                    if(command == List.SELECT_COMMAND){
                        lstOBRecAction();
                    }else if(command == cmdOBRec_Back){
                        switchDisplayable(null, getLstOBCont());
                    }else if(command == cmdOBRec_Ok){
                        // OBschedule saves the entry and runs a send pass before the outbox is
                        // shown.
                        OBschedule();
                        switchDisplayable(null, getLstOutBox());
                    }
                }else if(displayable == lstOutBox){
                    if(command == List.SELECT_COMMAND){
                        lstOutBoxAction();
                    }else if(command == cmdOB_Back){
                        switchDisplayable(null, getLstMain());
                    }else if(command == cmdOB_Del){
                        // obIndex indexes both the list row and the vector slot, because
                        // loadOutboxToList builds its rows from the sorted vectors in order. A
                        // failed record delete is only logged; the row and all five vector slots
                        // are removed anyway.
                        obIndex = lstOutBox.getSelectedIndex();
                        if(obIndex==-1){
                            return;
                            }
                        lstOutBox.delete(obIndex);
                        try{
                        rsOB.deleteRecord(Integer.parseInt(obUID.elementAt(obIndex).toString()));
                        }catch(javax.microedition.rms.RecordStoreException ex){
                            println("Error-OBdel"+ex.toString());}
                            obUID.removeElementAt(obIndex);
                            obCont.removeElementAt(obIndex);
                            obDate.removeElementAt(obIndex);
                            obMsg.removeElementAt(obIndex);
                            obRec.removeElementAt(obIndex);
                            // The timer was armed for the entry at index 0. When that entry is
                            // deleted, makeSch re-arms the timer for the new earliest entry, or
                            // leaves it cancelled if the outbox is now empty.
                            if(obIndex==0){
                                makeSch();
                            }
                        }else if(command == cmdOB_Edit){
                            // Edit starts the wizard at the date form with the entry's stored
                            // date; the later screens prefill from obIndex.
                            obEdit=true;
                            obIndex = lstOutBox.getSelectedIndex();
                            if(obIndex==-1){
                                return;
                                }
                            switchDisplayable(null, getFrmOBDate());
                            dateField.setDate((java.util.Date)obDate.elementAt(obIndex));
                        }else if(command == cmdOB_New){
                            // For a new entry, obNewEditAction resets the wizard screens,
                            // including setting the date one minute ahead.
                            switchDisplayable(null,getFrmOBDate());
                            obEdit=false;
                            obNewEditAction();
                        }else if(command == cmdOB_View){
                            obIndex = lstOutBox.getSelectedIndex();
                            if(obIndex==-1){
                                return;
                                }
                            switchDisplayable(null, getFrmOBView());
                            try{
                                // Postpone is offered only for recurring entries. Removing it
                                // first keeps it from being added twice when View is used again;
                                // an error here is ignored and the view is still filled.
                                frmOBView.removeCommand(cmdOB_Postpone1);
                                if(!(obRec.elementAt(lstOutBox.getSelectedIndex()).equals("0"))){
                                    frmOBView.addCommand(getCmdOB_Postpone1());
                                    }
                            }catch(Exception e){

                                }
                            obIndex = lstOutBox.getSelectedIndex();
                            if(obIndex<0){
                                return;
                                }
                            // Recipients are listed one per line. A 'G' part is shown as the name
                            // of the group with that record ID, and is left out if no such group
                            // exists; for "G7;555" with group 7 named Team, the lines are Team and
                            // 555.
                            String[] tokCont = Split(obCont.elementAt(obIndex).toString(),";");
                            StringBuffer strBuf = new StringBuffer("");
                            strBuf.append("Send : \n"+obMsg.elementAt(obIndex).toString()+'\n'+'\n');
                            strBuf.append("At : \n"+obDate.elementAt(obIndex).toString()+'\n'+'\n');
                            strBuf.append("Recurrence : "+RecCodeToStr(Integer.parseInt(obRec.elementAt(obIndex).toString()))+'\n'+'\n');
                            strBuf.append("To : \n");
                            for(int j=0;j<tokCont.length;j++){
                                if(tokCont[j].substring(0,1).equals("G")){
                                    String tmpID = tokCont[j].substring(1,tokCont[j].length());
                                    for(int k=0;k<grpUID.size();k++){
                                        if(grpUID.elementAt(k).toString().equals(tmpID)){
                                            strBuf.append(grpName.elementAt(k).toString()+'\n');
                                            break;
                                            }
                                        }
                            }else{
                                strBuf.append(tokCont[j]+'\n');
                                }
                            }
                            strOBView.setText(strBuf.toString());
                        }
                }else if(displayable == splashScreen){
                    // During auto-start the splash is not replaced by the menu, because
                    // startMIDlet exits after sending.
                    if(command == SplashScreen.DISMISS_COMMAND){
                        if(bAutoStart){
                            return;
                            }
                        switchDisplayable(null, getLstMain());
                    }
                    }else if(displayable == txtGrpContName){
                        if(command == cmdGrp_Back3){
                            switchDisplayable(null, getLstGrpCont());
                    }else if(command == cmdGrp_Next3){
                        // An empty name is ignored, and the next screen likewise ignores an empty
                        // number.
                        if(txtGrpContName.getString().equals("")){
                            return;
                            }
                        switchDisplayable(null, getTxtGrpContPh());
                        txtGrpContPh.setTitle(txtGrpContName.getString()+ "'s No.");
                        }
                    }else if(displayable == txtGrpContPh){
                        if(command == cmdGrp_Back4){
                            switchDisplayable(null, getTxtGrpContName());
                    }else if(command == cmdGrp_Next4){
                            if(txtGrpContPh.getString().equals("")){
                                return;
                                }
                            switchDisplayable(null, getLstGrpCont());
                            lstGrpCont.append(txtGrpContName.getString()+'→'+txtGrpContPh.getString(),null);
                            }
                        }else if(displayable == txtGrpName){
                            if(command == cmdGrp_Back1){
                                switchDisplayable(null, getLstGroups());
                                }else if(command == cmdGrp_Next1){
                                    if(txtGrpName.getString().equals("")){
                                        return;
                                        }
                                    // A name that parses as a whole number, such as 123 or -5, is
                                    // refused and the field is emptied.
                                    if(isPureNumber(txtGrpName.getString())){
                                        txtGrpName.setString("");
                                        return;
                                    }
                                    // The duplicate check ignores case. When editing, an unchanged
                                    // name skips the check, since the group's own name would
                                    // otherwise count as a duplicate.
                                    boolean skip=false;
                                    if(grpEdit){
                                        if(txtGrpName.getString().equals(lstGroups.getString(grpIndex))){
                                            skip=true;
                                        }
                                        }
                        if(!skip){
                            for(i=0;i<grpName.size();i++){
                                if(grpName.elementAt(i).toString().equalsIgnoreCase(txtGrpName.getString())){
                                    myAlert = new Alert("Change name","A group with a similiar name already exists", null, AlertType.INFO);
                                    switchDisplayable(myAlert, displayable);
                                    return;
                                    }
                                }
                            }
                            switchDisplayable(null, getLstGrpCont());
                            lstGrpCont.setTitle(txtGrpName.getString()+" Contacts");
                            // When editing, the contact list is rebuilt from grpCont as
                            // name→number rows; grpNewEditAction emptied it beforehand.
                            if(grpEdit){
                                String[] tokCont = Split(grpCont.elementAt(grpIndex).toString(),"´");
                                for(i=0;i<tokCont.length/2;i++){
                                    StringBuffer str = new StringBuffer(tokCont[2*i]);
                                    str.append('→');   //arrow
                                    str.append(tokCont[2*i+1]);
                                    lstGrpCont.append(str.toString(), null);
                                    }
                            }
                    }
                }else if(displayable == txtOBMsg){
                    if(command == cmdOB_Back3){
                        switchDisplayable(null, getFrmOBDate());
                    }else if(command == cmdOB_Next3){
                        if(txtOBMsg.getString().equals("")){
                            myAlert = new Alert("Blank!", "Message field is blank.\nPlease do write something.", null, AlertType.INFO);
                            switchDisplayable(myAlert,displayable);
                            return;
                            }
                        switchDisplayable(null, getLstOBCont());
                        // The recipient list is emptied here. When editing, it is refilled from
                        // obCont, with groups shown as '·' plus the name and numbers shown as they
                        // are.
                        lstOBCont.deleteAll();
                        if(obEdit){
                            System.out.println(obCont.elementAt(obIndex).toString());
                            String[] tokStr = Split(obCont.elementAt(obIndex).toString(),";");
                            for(int j=0;j<tokStr.length;j++){
                                if(tokStr[j].substring(0,1).equals("G")){
                                    String tmpID = tokStr[j].substring(1,tokStr[j].length());
                                    for(int k=0;k<grpUID.size();k++){
                                        if(grpUID.elementAt(k).toString().equals(tmpID)){
                                            lstOBCont.append("·"+grpName.elementAt(k).toString(),null);
                                            break;
                                            }
                                    }
                                }else{
                                    lstOBCont.append(tokStr[j],null);
                                }
                            }
                            }
                    }
                }
else if(displayable == txtOBPh){

    if(command == cmdOB_Back5){
        switchDisplayable(null, getLstOBCont());
    }else if(command == cmdOB_Ok5){
        // Back and Ok both return to the recipient list, and only a non-empty number is added.
        switchDisplayable(null, getLstOBCont());
        String tmp = txtOBPh.getString();
        if(!tmp.equals("")){
            lstOBCont.append(tmp, null);
            }
    }
}
    }
    /**
     * Returns an initiliazed instance of lstMain component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.List getLstMain() {
        if (lstMain == null) {
            // The menu rows are matched by their text in lstMainAction, so a label changed here
            // must be changed there too.
            lstMain = new List("SMS Scheduler 2", javax.microedition.lcdui.Choice.IMPLICIT);
            lstMain.append(
                "Outbox", getImgOB());
            lstMain.append(
                "Groups", getImgGrp());
            lstMain.append(
                "Sent Items", getImgSent());
            lstMain.append(
                "Debug Log", getImgLog());
            lstMain.append(
                "Settings", getImgSet());
            lstMain.append(
                "Help/About", getImgHelp());
            lstMain.addCommand(getCmdMain_Exit());
            lstMain.addCommand(getCmdMain_Ok());
            lstMain.addCommand(getCmdMain_Min());
            lstMain.setCommandListener(this);
            lstMain.setSelectCommand(null);
            lstMain.setSelectedFlags(new boolean[]{false,
                false,
                false,
                false,
                false,
                false
            });
        }
        return lstMain;
    }
 
    /**
     * Performs an action assigned to the selected list element in the lstMain component.
     */
public void lstMainAction() {
        // Dispatch goes by the text of the selected row.
        String __selectedString = getLstMain().getString(getLstMain().getSelectedIndex());
        
        if (__selectedString != null) {
            if (__selectedString.equals("Outbox")) {
                switchDisplayable(null, getLstOutBox());
                // The outbox and group lists are rebuilt from the in-memory vectors each time they
                // are opened.
                loadOutboxToList();
            }else if(__selectedString.equals("Groups")){
                switchDisplayable(null, getLstGroups());
                loadGroupsToList();
            }else if(__selectedString.equals("Sent Items")){
                switchDisplayable(null, getFrmSent());
                SentLogRead();
            }else if(__selectedString.equals("Debug Log")){
                switchDisplayable(null, getFrmLog());
                DebugLogRead();
            }else if(__selectedString.equals("Settings")){
                switchDisplayable(null, getFrmSet());
                // The check boxes are set from the current flags, in the same order that cmdSet_Ok
                // reads them.
                boolean[]selected = new boolean[3];
                selected[0]=bSendNotification;
                selected[1]=bDebugLog;
                selected[2]=bSentLog;
                choiceGroup.setSelectedFlags(selected);
            }else if(__selectedString.equals("Help/About")){
                switchDisplayable(null, getFrmHlpAbt());
                String myInfo = "SMSscheduler v2.0\ndeveloped by nimbleowl\n\nVisit\nsmsscheduler.example/help\nfor instructions";
                strHlpAbt.setText(myInfo);
            }
        }
    }
    /**
     * Returns an initiliazed instance of splashScreen component.
     * @return the initialized component instance
     */
public SplashScreen getSplashScreen() {
        // The splash is created once and stays up for 2000 ms, unless startMIDlet changes it for
        // auto-start.
        if (splashScreen == null) {
            splashScreen = new SplashScreen(getDisplay());
            splashScreen.setTitle("SMSscheduler2");
            splashScreen.setCommandListener(this);
            splashScreen.setFullScreenMode(true);
            splashScreen.setText("SMSscheduler2");
            splashScreen.setTimeout(2000);
        }
        return splashScreen;
    }
    /**
     * Returns an initiliazed instance of cmdMain_Ok component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdMain_Ok() {
        if (cmdMain_Ok == null) {
            cmdMain_Ok = new Command("Open", "Open", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdMain_Ok;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Back component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Back() {
        if (cmdOB_Back == null) {
            cmdOB_Back = new Command("Back", "Main Menu", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdOB_Back;
    }
    /**
     * Returns an initiliazed instance of lstOutBox component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.List getLstOutBox() {
        if (lstOutBox == null) {
            lstOutBox = new List("Outbox", javax.microedition.lcdui.Choice.IMPLICIT);
            lstOutBox.addCommand(getCmdOB_Back());
            lstOutBox.addCommand(getCmdOB_New());
            lstOutBox.addCommand(getCmdOB_View());
            lstOutBox.addCommand(getCmdOB_Edit());
            lstOutBox.addCommand(getCmdOB_Del());
            lstOutBox.setCommandListener(this);
            lstOutBox.setSelectCommand(null);
        }
        return lstOutBox;
    }
    /**
     * Performs an action assigned to the selected list element in the lstOutBox component.
     */
public void lstOutBoxAction() {
        String __selectedString = getLstOutBox().getString(getLstOutBox().getSelectedIndex());
        
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Back component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Back() {
        if (cmdGrp_Back == null) {
            cmdGrp_Back = new Command("Back", "Main menu", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdGrp_Back;
    }
    /**
     * Returns an initiliazed instance of lstGroups component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.List getLstGroups() {
        if (lstGroups == null) {
            lstGroups = new List("Groups", javax.microedition.lcdui.Choice.IMPLICIT);
            lstGroups.addCommand(getCmdGrp_Back());
            lstGroups.addCommand(getCmdGrp_New());
            lstGroups.addCommand(getCmdGrp_View());
            lstGroups.addCommand(getCmdGrp_Edit());
            lstGroups.addCommand(getCmdGrp_Del());
            lstGroups.setCommandListener(this);
            lstGroups.setSelectCommand(null);
        }
        return lstGroups;
    }
    /**
     * Performs an action assigned to the selected list element in the lstGroups component.
     */
public void lstGroupsAction() {
        String __selectedString = getLstGroups().getString(getLstGroups().getSelectedIndex());
        
    }
    /**
     * Returns an initiliazed instance of cmdLog_Back component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdLog_Back() {
        if (cmdLog_Back == null) {
            cmdLog_Back = new Command("Back", Command.BACK, 0);
        }
        return cmdLog_Back;
    }
    /**
     * Returns an initiliazed instance of frmLog component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmLog() {
        if (frmLog == null) {
            frmLog = new Form("Debug/Log", new Item[] { getStrLog() });
            frmLog.addCommand(getCmdLog_Back());
            frmLog.addCommand(getCmdLog_Clear());
            frmLog.setCommandListener(this);
        }
        return frmLog;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_New component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_New() {
        if (cmdGrp_New == null) {
            cmdGrp_New = new Command("New", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdGrp_New;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_View component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_View() {
        if (cmdGrp_View == null) {
            cmdGrp_View = new Command("View", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdGrp_View;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Edit component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Edit() {
        if (cmdGrp_Edit == null) {
            cmdGrp_Edit = new Command("Edit", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdGrp_Edit;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Del component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Del() {
        if (cmdGrp_Del == null) {
            cmdGrp_Del = new Command("Delete", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdGrp_Del;
    }
    /**
     * Returns an initiliazed instance of txtGrpName component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.TextBox getTxtGrpName() {
        if (txtGrpName == null) {
            // Group names may be up to 100 characters long.
            txtGrpName = new TextBox("Group Title", null, 100, javax.microedition.lcdui.TextField.ANY);
            txtGrpName.addCommand(getCmdGrp_Next1());
            txtGrpName.addCommand(getCmdGrp_Back1());
            txtGrpName.setCommandListener(this);
        }
        return txtGrpName;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Next1 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Next1() {
        if (cmdGrp_Next1 == null) {
            cmdGrp_Next1 = new Command("Next", "Next", Command.OK, 0);
        }
        return cmdGrp_Next1;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Back1 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Back1() {
        if (cmdGrp_Back1 == null) {
            cmdGrp_Back1 = new Command("Back", "Back", Command.BACK, 0);
        }
        return cmdGrp_Back1;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Add2 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Add2() {
        if (cmdGrp_Add2 == null) {
            cmdGrp_Add2 = new Command("Add", "Add Contact", Command.OK, 0);
        }
        return cmdGrp_Add2;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Del2 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Del2() {
        if (cmdGrp_Del2 == null) {
            cmdGrp_Del2 = new Command("Delete", "Delete", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdGrp_Del2;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Cancel2 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Cancel2() {
        if (cmdGrp_Cancel2 == null) {
            cmdGrp_Cancel2 = new Command("Cancel", "Cancel", javax.microedition.lcdui.Command.CANCEL, 0);
        }
        return cmdGrp_Cancel2;
    }
    /**
     * Returns an initiliazed instance of lstGrpCont component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.List getLstGrpCont() {
        if (lstGrpCont == null) {
            lstGrpCont = new List("Grp's Contacts", javax.microedition.lcdui.Choice.IMPLICIT);
            lstGrpCont.addCommand(getCmdGrp_Add2());
            lstGrpCont.addCommand(getCmdGrp_Del2());
            lstGrpCont.addCommand(getCmdGrp_Cancel2());
            lstGrpCont.addCommand(getCmdGrp_Done());
            lstGrpCont.setCommandListener(this);
            lstGrpCont.setSelectCommand(null);
        }
        return lstGrpCont;
    }
    /**
     * Performs an action assigned to the selected list element in the lstGrpCont component.
     */
public void lstGrpContAction() {
        String __selectedString = getLstGrpCont().getString(getLstGrpCont().getSelectedIndex());
        
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Next3 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Next3() {
        if (cmdGrp_Next3 == null) {
            cmdGrp_Next3 = new Command("Ok", "Number", Command.OK, 0);
        }
        return cmdGrp_Next3;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Next4 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Next4() {
        if (cmdGrp_Next4 == null) {
            cmdGrp_Next4 = new Command("Ok", "Add", Command.OK, 0);
        }
        return cmdGrp_Next4;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Back3 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Back3() {
        if (cmdGrp_Back3 == null) {
            cmdGrp_Back3 = new Command("Back", "Back", Command.BACK, 0);
        }
        return cmdGrp_Back3;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Back4 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Back4() {
        if (cmdGrp_Back4 == null) {
            cmdGrp_Back4 = new Command("Back", "Name", Command.BACK, 0);
        }
        return cmdGrp_Back4;
    }
    /**
     * Returns an initiliazed instance of txtGrpContName component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.TextBox getTxtGrpContName() {
        if (txtGrpContName == null) {
            txtGrpContName = new TextBox("Contact Name", null, 100, javax.microedition.lcdui.TextField.ANY);
            txtGrpContName.addCommand(getCmdGrp_Back3());
            txtGrpContName.addCommand(getCmdGrp_Next3());
            txtGrpContName.setCommandListener(this);
        }
        return txtGrpContName;
    }
    /**
     * Returns an initiliazed instance of txtGrpContPh component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.TextBox getTxtGrpContPh() {
        if (txtGrpContPh == null) {
            // Numbers are limited to 15 characters and use the phone-number input constraint.
            txtGrpContPh = new TextBox("Contact Number", null, 15, javax.microedition.lcdui.TextField.PHONENUMBER);
            txtGrpContPh.addCommand(getCmdGrp_Back4());
            txtGrpContPh.addCommand(getCmdGrp_Next4());
            txtGrpContPh.setCommandListener(this);
        }
        return txtGrpContPh;
    }

    /**
     * Returns an initiliazed instance of cmdGrp_Done component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Done() {
        if (cmdGrp_Done == null) {
            cmdGrp_Done = new Command("Done", "Done", Command.SCREEN, 0);
        }
        return cmdGrp_Done;
    }
    /**
     * Returns an initiliazed instance of frmGrpView component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmGrpView() {
        if (frmGrpView == null) {
            frmGrpView = new Form("<GroupName>", new Item[] { getStrView() });
            frmGrpView.addCommand(getCmdGrp_Back5());
            frmGrpView.addCommand(getCmdGrp_Edit5());
            frmGrpView.setCommandListener(this);
        }
        return frmGrpView;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Back5 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Back5() {
        if (cmdGrp_Back5 == null) {
            cmdGrp_Back5 = new Command("Back", "Back", Command.BACK, 0);
        }
        return cmdGrp_Back5;
    }
    /**
     * Returns an initiliazed instance of cmdGrp_Edit5 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdGrp_Edit5() {
        if (cmdGrp_Edit5 == null) {
            cmdGrp_Edit5 = new Command("Edit", "Edit", Command.SCREEN, 0);
        }
        return cmdGrp_Edit5;
    }
    /**
     * Returns an initiliazed instance of strView component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.StringItem getStrView() {
        if (strView == null) {
            strView = new StringItem("", "<null>");
        }
        return strView;
    }
    /**
     * Returns an initiliazed instance of cmdOB_New component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_New() {
        if (cmdOB_New == null) {
            cmdOB_New = new Command("New", "New Message", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdOB_New;
    }
    /**
     * Returns an initiliazed instance of cmdOB_View component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_View() {
        if (cmdOB_View == null) {
            cmdOB_View = new Command("View", "View", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdOB_View;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Edit component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Edit() {
        if (cmdOB_Edit == null) {
            cmdOB_Edit = new Command("Edit", "Edit", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdOB_Edit;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Del component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Del() {
        if (cmdOB_Del == null) {
            cmdOB_Del = new Command("Delete", "Delete", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdOB_Del;
    }
    /**
     * Returns an initiliazed instance of cmdMain_Min component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdMain_Min() {
        if (cmdMain_Min == null) {
            cmdMain_Min = new Command("Minimize", javax.microedition.lcdui.Command.SCREEN, 0);
        }
        return cmdMain_Min;
    }
    /**
     * Returns an initiliazed instance of frmOBView component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmOBView() {
        if (frmOBView == null) {
            frmOBView = new Form("View", new Item[] { getStrOBView(),getStringItem() });
            frmOBView.addCommand(getCmdOB_Back1());
            frmOBView.addCommand(getCmdOB_Edit1());
            frmOBView.addCommand(getCmdOB_Postpone1());
            frmOBView.setCommandListener(this);
        }
        return frmOBView;
    }
    /**
     * Returns an initiliazed instance of strOBView component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.StringItem getStrOBView() {
        if (strOBView == null) {
            strOBView = new StringItem("", null);
        }
        return strOBView;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Edit1 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Edit1() {
        if (cmdOB_Edit1 == null) {
            cmdOB_Edit1 = new Command("Edit", "Edit", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdOB_Edit1;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Back1 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Back1() {
        if (cmdOB_Back1 == null) {
            cmdOB_Back1 = new Command("Back", "Back", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdOB_Back1;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Next2 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Next2() {
        if (cmdOB_Next2 == null) {
            cmdOB_Next2 = new Command("Msg", "Message", Command.OK, 0);
        }
        return cmdOB_Next2;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Back2 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Back2() {
        if (cmdOB_Back2 == null) {
            cmdOB_Back2 = new Command("Back", Command.BACK, 0);
        }
        return cmdOB_Back2;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Next3 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Next3() {
        if (cmdOB_Next3 == null) {
            cmdOB_Next3 = new Command("Recp.", "Recepients", Command.OK, 0);
        }
        return cmdOB_Next3;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Back3 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Back3() {
        if (cmdOB_Back3 == null) {
            cmdOB_Back3 = new Command("Time", "Date/Time", Command.BACK, 0);
        }
        return cmdOB_Back3;
    }
    /**
     * Returns an initiliazed instance of frmOBDate component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmOBDate() {
        if (frmOBDate == null) {
            frmOBDate = new Form("New Schedule", new Item[] { getDateField() });
            frmOBDate.addCommand(getCmdOB_Next2());
            frmOBDate.addCommand(getCmdOB_Back2());
            frmOBDate.setCommandListener(this);
        }
        return frmOBDate;
    }
    /**
     * Returns an initiliazed instance of DateField component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.DateField getDateField() {
        if (dateField == null) {
            dateField = new DateField("Send message at", javax.microedition.lcdui.DateField.DATE_TIME);
            // The field starts at the time it is created; obNewEditAction later moves it to one
            // minute ahead for each new entry.
            dateField.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateField;
    }
    /**
     * Returns an initiliazed instance of txtOBMsg component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.TextBox getTxtOBMsg() {
        if (txtOBMsg == null) {
            // Message text may be up to 1000 characters long.
            txtOBMsg = new TextBox("Message", null, 1000, javax.microedition.lcdui.TextField.ANY);
            txtOBMsg.addCommand(getCmdOB_Next3());
            txtOBMsg.addCommand(getCmdOB_Back3());
            txtOBMsg.setCommandListener(this);
        }
        return txtOBMsg;
    }
    /**
     * Returns an initiliazed instance of cmdOB_AddNo4 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_AddNo4() {
        if (cmdOB_AddNo4 == null) {
            cmdOB_AddNo4 = new Command("Add No.", "Add Number", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdOB_AddNo4;
    }
    /**
     * Returns an initiliazed instance of lstOBCont component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.List getLstOBCont() {
        if (lstOBCont == null) {
            lstOBCont = new List("Recepient(s)", javax.microedition.lcdui.Choice.IMPLICIT);
            lstOBCont.addCommand(getCmdOB_AddNo4());
            lstOBCont.addCommand(getCmdOB_AddGrp4());
            lstOBCont.addCommand(getCmdOB_Remove4());
            lstOBCont.addCommand(getCmdOB_Cancel4());
            lstOBCont.addCommand(getCmdOB_Done());
            lstOBCont.setCommandListener(this);
            lstOBCont.setSelectCommand(null);
        }
        return lstOBCont;
    }
    /**
     * Performs an action assigned to the selected list element in the lstOBCont component.
     */
public void lstOBContAction() {
        String __selectedString = getLstOBCont().getString(getLstOBCont().getSelectedIndex());
        
    }
    /**
     * Returns an initiliazed instance of cmdOB_Cancel4 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Cancel4() {
        if (cmdOB_Cancel4 == null) {
            cmdOB_Cancel4 = new Command("Cancel", javax.microedition.lcdui.Command.CANCEL, 0);
        }
        return cmdOB_Cancel4;
    }
    /**
     * Returns an initiliazed instance of cmdOB_AddGrp4 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_AddGrp4() {
        if (cmdOB_AddGrp4 == null) {
            cmdOB_AddGrp4 = new Command("Add Group", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdOB_AddGrp4;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Remove4 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Remove4() {
        if (cmdOB_Remove4 == null) {
            cmdOB_Remove4 = new Command("Remove", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdOB_Remove4;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Done component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Done() {
        if (cmdOB_Done == null) {
            cmdOB_Done = new Command("Next", javax.microedition.lcdui.Command.ITEM, 0);
        }
        return cmdOB_Done;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Ok5 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Ok5() {
        if (cmdOB_Ok5 == null) {
            cmdOB_Ok5 = new Command("Ok", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdOB_Ok5;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Back5 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Back5() {
        if (cmdOB_Back5 == null) {
            cmdOB_Back5 = new Command("Back", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdOB_Back5;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Ok6 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Ok6() {
        if (cmdOB_Ok6 == null) {
            cmdOB_Ok6 = new Command("Ok", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdOB_Ok6;
    }
    /**
     * Returns an initiliazed instance of cmdOB_Back6 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Back6() {
        if (cmdOB_Back6 == null) {
            cmdOB_Back6 = new Command("Back", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdOB_Back6;
    }
    /**
     * Returns an initiliazed instance of lstOBGrp component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.List getLstOBGrp() {
        if (lstOBGrp == null) {
            lstOBGrp = new List("Groups", javax.microedition.lcdui.Choice.IMPLICIT);
            lstOBGrp.addCommand(getCmdOB_Ok6());
            lstOBGrp.addCommand(getCmdOB_Back6());
            lstOBGrp.setCommandListener(this);
            lstOBGrp.setSelectCommand(null);
        }
        return lstOBGrp;
    }
    /**
     * Performs an action assigned to the selected list element in the lstOBGrp component.
     */
public void lstOBGrpAction() {
        String __selectedString = getLstOBGrp().getString(getLstOBGrp().getSelectedIndex());
        
    }
    /**
     * Returns an initiliazed instance of txtOBPh component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.TextBox getTxtOBPh() {
        if (txtOBPh == null) {
            txtOBPh = new TextBox("Add Number", null, 15, javax.microedition.lcdui.TextField.PHONENUMBER);
            txtOBPh.addCommand(getCmdOB_Ok5());
            txtOBPh.addCommand(getCmdOB_Back5());
            txtOBPh.setCommandListener(this);
        }
        return txtOBPh;
    }
    /**
     * Returns an initiliazed instance of cmdLog_Clear component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdLog_Clear() {
        if (cmdLog_Clear == null) {
            cmdLog_Clear = new Command("Clear", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdLog_Clear;
    }
    /**
     * Returns an initiliazed instance of stringItem component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.StringItem getStringItem() {
        if (stringItem == null) {
            // Centred separator line shown under the entry details.
            stringItem = new StringItem("", "‹-----›", Item.PLAIN);
            stringItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_TOP | Item.LAYOUT_VCENTER | Item.LAYOUT_BOTTOM);
        }
        return stringItem;
    }
    /**
     * Returns an initiliazed instance of imgOB component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Image getImgOB() {
        if (imgOB == null) {
            try {
                // Icons come from the application JAR. If loading fails, the image stays null and
                // the menu row shows text only, and a later call tries again because the field is
                // still null.
                imgOB = Image.createImage("/icons/outbox.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return imgOB;
    }
    /**
     * Returns an initiliazed instance of imgGrp component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Image getImgGrp() {
        if (imgGrp == null) {
            try {
                imgGrp = Image.createImage("/icons/groups.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return imgGrp;
    }
    /**
     * Returns an initiliazed instance of imgSent component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Image getImgSent() {
        if (imgSent == null) {
            try {
                imgSent = Image.createImage("/icons/sent.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return imgSent;
    }
    /**
     * Returns an initiliazed instance of imgLog component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Image getImgLog() {
        if (imgLog == null) {
            try {
                imgLog = Image.createImage("/icons/log.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return imgLog;
    }
    /**
     * Returns an initiliazed instance of imgHelp component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Image getImgHelp() {
        if (imgHelp == null) {
            try {
                imgHelp = Image.createImage("/icons/help.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return imgHelp;
    }
    /**
     * Returns an initiliazed instance of frmHlpAbt component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmHlpAbt() {
        if (frmHlpAbt == null) {
            frmHlpAbt = new Form("SMSscheduler2", new Item[] { getStrHlpAbt() });
            frmHlpAbt.addCommand(getCmdHlpAbtOk());
            frmHlpAbt.setCommandListener(this);
        }
        return frmHlpAbt;
    }
    /**
     * Returns an initiliazed instance of strHlpAbt component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.StringItem getStrHlpAbt() {
        if (strHlpAbt == null) {
            strHlpAbt = new StringItem("", null, Item.PLAIN);
        }
        return strHlpAbt;
    }
    /**
     * Returns an initiliazed instance of cmdHlpAbtOk component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdHlpAbtOk() {
        if (cmdHlpAbtOk == null) {
            cmdHlpAbtOk = new Command("Ok", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdHlpAbtOk;
    }
    /**
     * Returns an initiliazed instance of cmdSet_Ok component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdSet_Ok() {
        if (cmdSet_Ok == null) {
            cmdSet_Ok = new Command("Ok", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdSet_Ok;
    }
    /**
     * Returns an initiliazed instance of cmdSet_Back component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdSet_Back() {
        if (cmdSet_Back == null) {
            cmdSet_Back = new Command("Back", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdSet_Back;
    }
    /**
     * Returns an initiliazed instance of frmSet component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmSet() {
        if (frmSet == null) {
            frmSet = new Form("Settings", new Item[] { getChoiceGroup() });
            frmSet.addCommand(getCmdSet_Ok());
            frmSet.addCommand(getCmdSet_Back());
            frmSet.setCommandListener(this);
        }
        return frmSet;
    }
    /**
     * Returns an initiliazed instance of ChoiceGroup component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.ChoiceGroup getChoiceGroup() {
        if (choiceGroup == null) {
            // MULTIPLE lets the three options be ticked independently. Their append order is the
            // flag order that cmdSet_Ok reads and lstMainAction writes.
            choiceGroup = new ChoiceGroup("", javax.microedition.lcdui.Choice.MULTIPLE);
            choiceGroup.append(
                "Show 'Sending Messages' notification", null);
            choiceGroup.append(
                "Record Debug Logs", null);
            choiceGroup.append(
                "Record Sent Messages", null);
            choiceGroup.setSelectedFlags(new boolean[]{false,
                false,
                false
            });
        }
        return choiceGroup;
    }
    /**
     * Returns an initiliazed instance of imgSet component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Image getImgSet() {
        if (imgSet == null) {
            try {
                imgSet = Image.createImage("/icons/set.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return imgSet;
    }
    /**
     * Returns an initiliazed instance of cmdMsgYes component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdMsgYes() {
        if (cmdMsgYes == null) {
            cmdMsgYes = new Command("Ok", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdMsgYes;
    }
    /**
     * Returns an initiliazed instance of cmdMsgNo component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdMsgNo() {
        if (cmdMsgNo == null) {
            cmdMsgNo = new Command("Back", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdMsgNo;
    }
    /**
     * Returns an initiliazed instance of frmMsgBox component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmMsgBox() {
        if (frmMsgBox == null) {
            frmMsgBox = new Form("MsgBox", new Item[] { getLblMsgBody() });
            frmMsgBox.addCommand(getCmdMsgYes());
            frmMsgBox.addCommand(getCmdMsgNo());
            frmMsgBox.setCommandListener(this);
        }
        return frmMsgBox;
    }
    /**
     * Returns an initiliazed instance of lblMsgBody component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.StringItem getLblMsgBody() {
        if (lblMsgBody == null) {
            lblMsgBody = new StringItem("", null);
        }
        return lblMsgBody;
    }
    /**
     * Returns an initiliazed instance of cmdAlrtYes component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdAlrtYes() {
        if (cmdAlrtYes == null) {
            cmdAlrtYes = new Command("Yes", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdAlrtYes;
    }
    /**
     * Returns an initiliazed instance of cmdAlrtNo component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdAlrtNo() {
        if (cmdAlrtNo == null) {
            cmdAlrtNo = new Command("No", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdAlrtNo;
    }
    /**
     * Returns an initiliazed instance of frmAlertBox component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Alert getFrmAlertBox() {
        if (frmAlertBox == null) {
            // The two commands replace the default dismiss, and the FOREVER timeout keeps the
            // dialog up until commandAction handles Yes or No.
            frmAlertBox = new Alert("alert");
            frmAlertBox.addCommand(getCmdAlrtYes());
            frmAlertBox.addCommand(getCmdAlrtNo());
            frmAlertBox.setCommandListener(this);
            frmAlertBox.setTimeout(Alert.FOREVER);
        }
        return frmAlertBox;
    }
    /**
     * Returns an initiliazed instance of strLog component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.StringItem getStrLog() {
        if (strLog == null) {
            strLog = new StringItem("", null);
        }
        return strLog;
    }
    /**
     * Returns an initiliazed instance of cmdSent_Clear component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdSent_Clear() {
        if (cmdSent_Clear == null) {
            cmdSent_Clear = new Command("Clear", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdSent_Clear;
    }
    /**
     * Returns an initiliazed instance of cmdSent_Back component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdSent_Back() {
        if (cmdSent_Back == null) {
            cmdSent_Back = new Command("Back", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdSent_Back;
    }
    /**
     * Returns an initiliazed instance of frmSent component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Form getFrmSent() {
        if (frmSent == null) {
            frmSent = new Form("Sent/Log", new Item[] { getStrSent() });
            frmSent.addCommand(getCmdSent_Clear());
            frmSent.addCommand(getCmdSent_Back());
            frmSent.setCommandListener(this);
        }
        return frmSent;
    }
    /**
     * Returns an initiliazed instance of strSent component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.StringItem getStrSent() {
        if (strSent == null) {
            strSent = new StringItem("", null);
        }
        return strSent;
    }
    /**
     * Returns an initiliazed instance of cmdOBRec_Ok component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOBRec_Ok() {
        if (cmdOBRec_Ok == null) {
            cmdOBRec_Ok = new Command("Schedule", javax.microedition.lcdui.Command.OK, 0);
        }
        return cmdOBRec_Ok;
    }
    /**
     * Returns an initiliazed instance of cmdOBRec_Back component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOBRec_Back() {
        if (cmdOBRec_Back == null) {
            cmdOBRec_Back = new Command("Back", javax.microedition.lcdui.Command.BACK, 0);
        }
        return cmdOBRec_Back;
    }
    /**
     * Returns an initiliazed instance of lstOBRec component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.List getLstOBRec() {
        if (lstOBRec == null) {
            // The row order gives the recurrence codes 0 to 3 that OBschedule stores.
            lstOBRec = new List("Recurrence", javax.microedition.lcdui.Choice.IMPLICIT);
            lstOBRec.append("Once", null);
            lstOBRec.append("Every Day", null);
            lstOBRec.append("Every Week", null);
            lstOBRec.append("Every Month", null);
            lstOBRec.addCommand(getCmdOBRec_Ok());
            lstOBRec.addCommand(getCmdOBRec_Back());
            lstOBRec.setCommandListener(this);
            lstOBRec.setSelectedFlags(new boolean[]{false,
                false,
                false,
                false
            });
            // Choosing a row acts like the Schedule command. The command object already exists
            // here, because the addCommand call above created it.
            lstOBRec.setSelectCommand(cmdOBRec_Ok);
        }
        return lstOBRec;
    }
    /**
     * Performs an action assigned to the selected list element in the lstOBRec component.
     */
public void lstOBRecAction() {
        String __selectedString = getLstOBRec().getString(getLstOBRec().getSelectedIndex());
        if (__selectedString != null) {
            if (__selectedString.equals("Once")) {
            } else if (__selectedString.equals("Every Day")) {
            } else if (__selectedString.equals("Every Week")) {
            } else if (__selectedString.equals("Every Month")) {
            }
        }
    }
    /**
     * Returns an initiliazed instance of cmdOB_Postpone1 component.
     * @return the initialized component instance
     */
public javax.microedition.lcdui.Command getCmdOB_Postpone1() {
        if (cmdOB_Postpone1 == null) {
            cmdOB_Postpone1 = new Command("Postpone", Command.SCREEN, 0);
        }
        return cmdOB_Postpone1;
    }

    /**
     * Exits MIDlet.
     */
public void exitMIDlet() {
        // Shows the main menu, then saves and closes everything in destroyApp before telling the
        // platform that the MIDlet is done.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Called when MIDlet is started.
     * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
     */
public void startApp() {
        // After a pause only resumeMIDlet runs, so the stores and vectors are not reloaded; the
        // first start initializes everything.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        midletPaused = false;
    }
    
    /**
     * Called when MIDlet is paused.
     */
public void pauseApp() {
        midletPaused = true;
    }
////////////////////POINT OF TEARDOWN//////////////////////////
public void destroyApp(boolean unconditional) {
        // Cancelling the timer first means no send pass starts after the stores close.
        if(schTimer!=null){
            schTimer.cancel();
            }
        try{
                    // StoreSettings runs first because it needs obDate to register the next alarm,
                    // and it writes its own store. Record store errors during the closes are
                    // ignored.
                    StoreSettings();
                    rsOB.closeRecordStore();
                    rsGrp.closeRecordStore();
                    rsLog.closeRecordStore();
                    rsSent.closeRecordStore();
                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                } catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();
                } catch (SecurityException ex) {
                    ex.printStackTrace();
                } catch (RecordStoreException ex){}
    }
//////////////////////OTHER FUNCTIONS/////////////////////

//STORE TO DB//
private int storeToDB(RecordStore Rs, String toDB, Displayable dp){
     // Adds a record and returns its new ID. Strings are stored in the platform's default
     // encoding, and the loaders read them back the same way with new String. On failure a storage
     // alert is shown over dp, or over the main menu when dp is null, and -1 is returned.
     byte[]bToDB = toDB.getBytes();
                    try{
                        return (Rs.addRecord(bToDB, 0, bToDB.length));
                    }catch(RecordStoreException ex){
                    myAlert = new Alert("Insufficient Space","There is not enough space on your device to perform this action", null, AlertType.WARNING);
                    myAlert.setTimeout(Alert.FOREVER);
                    switchDisplayable(myAlert,dp);
                    return -1;
                    }
    }

/**
 * Overwrites record RID and returns RID, or returns -1 after the same alert. Callers check whether
 * the result is at least 0 to decide whether to update memory.
 */
private int storeToDB(RecordStore Rs, String toDB, int RID, Displayable dp){
     byte[]bToDB = toDB.getBytes();
                    try{
                        Rs.setRecord(RID, bToDB, 0, bToDB.length);
                        return RID;
                    }catch(RecordStoreException ex){
                    myAlert = new Alert("Insufficient Space","There is not enough space on your device to perform this action", null, AlertType.WARNING);
                    myAlert.setTimeout(Alert.FOREVER);
                    switchDisplayable(myAlert,dp);
                    return -1;
                    }
    }

//LOAD FROM DBase//
private String loadFromDB(RecordStore Rs, int RID){
                // Returns the record as text, or an empty string if it cannot be read, in which
                // case a log append starts from nothing.
                try{
                    byte[]b = Rs.getRecord(RID);
                    return new String(b);
                }catch(RecordStoreException ex){ex.printStackTrace();}
                return "";
    }
    
//LOAD Groups
private void loadGroups(){
         // Rebuilds the group vectors from the store. A record that cannot be read is skipped; a
         // record without a ´ makes firstToken throw, and the catch then ends the whole load with
         // the groups read so far.
         grpUID.removeAllElements();
                grpName.removeAllElements();
                grpCont.removeAllElements();
                int RID;
                try {
                    // With no filter or comparator, groups arrive in the store's enumeration
                    // order. The third argument asks for a live enumeration, and it is false here
                    // because midletPaused is false at start-up.
                    RecordEnumeration Re = rsGrp.enumerateRecords(null, null, midletPaused);
                    while (Re.hasNextElement()) {
                        try{
                        RID = Re.nextRecordId();
                        }catch(InvalidRecordIDException ex){continue;}
                        byte[]b;
                        try{
                            b=rsGrp.getRecord(RID);
                            }catch(RecordStoreException ex){continue;}
                            String str = new String(b);
                            String[] tokenStr = firstToken(str, "´");
                            grpUID.addElement(String.valueOf(RID));
                            grpName.addElement(tokenStr[0]);
                            grpCont.addElement(tokenStr[1]);
                            }
                }catch(RecordStoreNotOpenException ex){println("Error-loadGrp-"+ex.toString());}
                catch(StringIndexOutOfBoundsException ex){println("Error-loadGrp-"+ex.toString());}
    }

//LOAD OutBox
private void loadOutBox(){
         // Rebuilds the outbox vectors from records of the form date´recipients´message´code, with
         // the fields in that order.
         obUID.removeAllElements();
                obCont.removeAllElements();
                obMsg.removeAllElements();
                obDate.removeAllElements();
                obRec.removeAllElements();
                int RID;
                try {
                    RecordEnumeration Re = rsOB.enumerateRecords(null, null, midletPaused);
                    while (Re.hasNextElement()) {
                        try{
                        RID = Re.nextRecordId();
                        }catch(InvalidRecordIDException ex){println("Error-loadOB-"+ex.toString());continue;}
                        byte[]b;
                        try{
                            b=rsOB.getRecord(RID);
                            }catch(RecordStoreException ex){println("Error-loadOB-"+ex.toString());continue;}
                            String str = new String(b);
                            String[] tokenStr = Split(str, "´");
                            obUID.addElement(String.valueOf(RID));
                            obDate.addElement(toDateObj(tokenStr[0]));
                            obCont.addElement(tokenStr[1]);
                            obMsg.addElement(tokenStr[2]);
                            if(tokenStr[3].equals("")||tokenStr[3]==null){
                                obRec.addElement("0");
                                }else{
                                    obRec.addElement(tokenStr[3]);
                                    }
                            }
                            // Sorting puts the earliest entry at index 0, which the send pass and
                            // makeSch depend on.
                            if(obDate.size()>0){
                                SortOutbox();
                                }
                            // run() is called directly, so the pass works at once on this thread:
                            // overdue entries are sent or offered to the user, and unless
                            // auto-starting, the pass ends by arming the timer.
                            new sendSchSMS(this).run();
                }catch(RecordStoreNotOpenException ex){println("Error-loadGrp"+ex.toString());}
    }
    
//Load Groups To List
private void loadGroupsToList(){
    // Row k of the list is grpName at k, so a selected index also indexes the group vectors.
    lstGroups.deleteAll();
                for(i=0;i<grpName.size();i++){
                    lstGroups.append(grpName.elementAt(i).toString(),null);
                    }
    }

//Load Groups to lstOB
private void loadOBGroupsToList(){
    // The group picker used while choosing recipients is rebuilt the same way, row for row.
    lstOBGrp.deleteAll();
                for(i=0;i<grpName.size();i++){
                    lstOBGrp.append(grpName.elementAt(i).toString(),null);
                    }
    }
//Load OutBox lstOutBox
private void loadOutboxToList(){
                // The list does not exist until the Outbox screen is first opened, as during
                // auto-start, and then there is nothing to refresh.
                if(lstOutBox==null){
                    return;
                    }
                lstOutBox.deleteAll();
                for(i=0;i<obDate.size();i++){
                    // Each row is the entry's date in dd.MM.yyyy HH:mm form, a line break, and
                    // then the message with its own line breaks turned into spaces.
                    StringBuffer strBuf = new StringBuffer(toDateStr((Date)obDate.elementAt(i)));
                    StringBuffer strBuf2 = new StringBuffer(obMsg.elementAt(i).toString());
                    strBuf.append('\n');
                    for(int j=0;j<strBuf2.length();j++){
                        if(strBuf2.charAt(j)=='\n'){
                            strBuf2.setCharAt(j, ' ');
                            }
                        }
                    strBuf.append(strBuf2);
                    lstOutBox.append(strBuf.toString(), null);
                    }
                System.out.println("Out");
    }
//DEVVING INTO DATES//

//Date to String
public static String toDateStr(Date myDate){
        // Builds the fixed-width dd.MM.yyyy HH:mm text that toDateObj parses back by position.
        // Day, month, hour and minute are padded to two digits, so day 5 and hour 9 become 05 and
        // 09; Calendar months start at 0, hence the +1.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(myDate);
        String str = String.valueOf(cal.get(java.util.Calendar.DATE));
        String sDT = str.length()==1?'0'+str:str;
        str = String.valueOf(cal.get(java.util.Calendar.MONTH)+1);
        sDT = sDT + '.' + (str.length()==1?'0'+str:str);
        sDT = sDT + '.' + String.valueOf(cal.get(java.util.Calendar.YEAR));
        str = String.valueOf(cal.get(java.util.Calendar.HOUR_OF_DAY));
        sDT = sDT + ' ' + (str.length()==1?'0'+str:str);
        str = String.valueOf(cal.get(java.util.Calendar.MINUTE));
        sDT = sDT + ':' + (str.length()==1?'0'+str:str);
        return sDT;
    }
//String to Date
public static Date toDateObj(String dateString){
        // Parses the dd.MM.yyyy HH:mm form from toDateStr by fixed character positions: day 0-1,
        // month 3-4, year 6-9, hour 11-12 and minute 14-15. Seconds are set to zero, in the
        // default time zone of the calendar.
        StringBuffer strBuf = new StringBuffer(dateString);
        System.out.println(strBuf.toString());
 
        char[] charBuf = new char[4];
        // The four-character buffer holds the year first and is then reused by extractShortField
        // for the two-digit fields.
        strBuf.getChars(6, 10, charBuf, 0);
        int year = charsToInt(charBuf, 4);

        int day = extractShortField(strBuf, 0, charBuf);
        // Minus one, because Calendar months start at 0.
        int month = (extractShortField(strBuf, 3, charBuf) - 1);
        int hour = extractShortField(strBuf, 11, charBuf);
        int minute = extractShortField(strBuf, 14, charBuf);

        java.util.Calendar calendar = java.util.Calendar.getInstance();

        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month);
        calendar.set(java.util.Calendar.DATE, day);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.MINUTE, minute);
        calendar.set(java.util.Calendar.SECOND, 0);
        System.out.println(calendar.getTime().toString());
        return calendar.getTime();
    }

/**
 * Reads the first len characters as a decimal number; non-digits raise NumberFormatException.
 */
private static int charsToInt(char[] buf,int len){
        String str = new String(buf,0,len);
        return Integer.parseInt(str);
    }

/**
 * Copies the two characters at start into the buffer and parses them, so "07" gives 7.
 */
private static int extractShortField(StringBuffer strBuf,int start,char[] charBuf){
        strBuf.getChars(start, (start+2), charBuf, 0);
        return charsToInt(charBuf, 2);
}
//REST BASICS AND MISLEANEOUS//

//Split'nIgnore
private String[] firstToken(String str, String tok){
        // Splits at the first occurrence of tok into the part before it and the part after it. The
        // +1 skips exactly one character, so tok is expected to be a single character; without a
        // match, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        int pos=str.indexOf(tok);
        String[]retStr = new String[2];
        retStr[0]=str.substring(0, pos);
        retStr[1]=str.substring(pos+1,str.length());
        return retStr;
        }
//Multi-tok splitter
private static String[] Split(String splitStr, String delimiter) {
      // Splits on every occurrence of the delimiter, dropping trailing empty parts but keeping
      // empty ones in the middle. For "a;;b;;" and ";" the parts are a, empty, b, empty, empty,
      // and the result is a, empty, b.
      int dLen=delimiter.length();

      int p1=0,p2=0;
      int cnt=0;

      // An empty input gives one empty string, and an empty delimiter gives an empty string
      // followed by each character on its own.
      if(splitStr.length()==0){
          String[] excepStr = new String[1];
          excepStr[0]="";
          return excepStr;
          }
      if(dLen==0){
          String[] excepStr = new String[splitStr.length()+1];
          excepStr[0]="";
          for(int i=0;i<excepStr.length-1;i++){
              excepStr[i+1]=String.valueOf(splitStr.charAt(i));
              }
          return excepStr;
          }

     // Counts the matches, stepping past each one so that they never overlap; cnt matches mean
     // cnt+1 parts.
     for(p1=splitStr.indexOf(delimiter,p1);p1!=-1;p1+=dLen,p1=splitStr.indexOf(delimiter, p1)) cnt++;

     String[] tmp = new String[cnt+1];
     p1=0;p2=0;
     // p1 is where the current part starts and p2 is where the search for its ending delimiter
     // starts; the last part runs to the end of the string.
     for(int i=0;i<tmp.length;i++){
         p2=splitStr.indexOf(delimiter, p2);
         if(p2==-1){
             tmp[i]=splitStr.substring(p1);
             }else{
                 tmp[i]=splitStr.substring(p1, p2);
                 }
         p1=p2+dLen;
         p2+=dLen;
         }

     // Counts the trailing empty parts. If every part is empty, as for ";", the result has length
     // zero.
     cnt=0;
     for(int i=tmp.length-1;i>-1;i--){
         if(tmp[i].length()>0) break;
         cnt++;
         }

     String[] result = new String[tmp.length-cnt];
     for(int i=0;i<result.length;i++) result[i]=tmp[i];

      return result;
      }

//SORT OUT OUTBOX (SWAP SORT) - Date, UID, Contact, Message, recurrence
private void SortOutbox(){
                // Selection sort on obDate in ascending order. Pass j finds the latest date among
                // the first n-j entries and swaps it into slot n-j-1, making the same swap in all
                // five vectors. For dates 30, 10, 20 the first pass moves 30 to the end (20, 10,
                // 30) and the second moves 20 into the middle (10, 20, 30).
                int tmpUID;
                int tmpRec;
                String tmpCont, tmpMsg;
                java.util.Date tmpDate;
                int n = obDate.size();
                int bigIndex;
                for(int j=0;j<n-1;j++){
                    bigIndex=findBig(n-j);
                    tmpDate=(Date)obDate.elementAt(bigIndex);
                    obDate.setElementAt(obDate.elementAt(n-j-1), bigIndex);
                    obDate.setElementAt(tmpDate, n-j-1);

                    tmpMsg=obMsg.elementAt(bigIndex).toString();
                    obMsg.setElementAt(obMsg.elementAt(n-1-j), bigIndex);
                    obMsg.setElementAt(tmpMsg, n-1-j);

                    tmpCont=obCont.elementAt(bigIndex).toString();
                    obCont.setElementAt(obCont.elementAt(n-1-j), bigIndex);
                    obCont.setElementAt(tmpCont, n-1-j);

                    // Record IDs and codes pass through int and back to String, so the swapped
                    // values remain decimal Strings like the others.
                    tmpUID=Integer.parseInt(obUID.elementAt(bigIndex).toString());
                    obUID.setElementAt(obUID.elementAt(n-1-j), bigIndex);
                    obUID.setElementAt(String.valueOf(tmpUID), n-1-j);

                    tmpRec=Integer.parseInt(obRec.elementAt(bigIndex).toString());
                    obRec.setElementAt(obRec.elementAt(n-1-j),bigIndex);
                    obRec.setElementAt(String.valueOf(tmpRec), n-1-j);
                    }
                }

/**
 * Returns the index of the latest date among the first n entries. On ties the lowest index wins
 * because the comparison is strict, and an n of 1 returns 0.
 */
int findBig(int n){
                int pos=0;
                Date dt1, dt2;
                for(int k=1;k<n;k++){
                    dt1=(Date)obDate.elementAt(pos);
                    dt2=(Date)obDate.elementAt(k);
                    if(dt1.getTime()<dt2.getTime()) pos=k;
                    }
                return pos;
                }
//Number Check
private boolean isPureNumber(String text){
                // True when the whole text parses as a long, including a leading minus sign; a
                // number too large for a long counts as not a number.
                try{
                    Long.parseLong(text);
                    return true;
                    }catch(NumberFormatException ex){
                        return false;
                    }
    }
//lstGroups->lstGrpCont Edit NEWEDIT 
private void grpNewEditAction(){
        // Resets the group wizard. Callers switch to the name box through getTxtGrpName first, so
        // txtGrpName exists when its title is set, and for an edit the name comes from the list
        // row at grpIndex.
        if(lstGrpCont!=null){
                lstGrpCont.deleteAll();
                }

            if(txtGrpName!=null){
                txtGrpName.setString("");
                }
            if(txtGrpContName!=null){
                txtGrpContName.setString("");
                }
            if(txtGrpContPh!=null){
                txtGrpContPh.setString("");
                }
            txtGrpName.setTitle("New Group");
            if(grpEdit){
                   txtGrpName.setTitle("Edit Group");
                   txtGrpName.setString(lstGroups.getString(grpIndex));
                    }
    }
//lstOB->lstOB NEW/EDIT 
private void obNewEditAction(){
        // Resets the outbox wizard. The date field exists whenever frmOBDate does, because
        // getFrmOBDate creates it, and it is set 60000 ms ahead so that the default passes the
        // future-time check. The group picker is emptied here and refilled when Add Group is
        // chosen.
        if(frmOBDate!=null){
                    java.util.Date d = new java.util.Date();
                    d.setTime(d.getTime()+60000);
                    dateField.setDate(d);
                }
                if(txtOBMsg!=null){
                    txtOBMsg.setString("");
                }
                if(lstOBCont!=null){
                    lstOBCont.deleteAll();
                }
                if(txtOBPh!=null){
                    txtOBPh.setString("");
                }
                if(lstOBGrp!=null){
                    lstOBGrp.deleteAll();
                }
    }
//sendSCHSMS
static int failCntr = 0;
    /**
     * One send pass over the outbox. The same class runs both as the timer task armed by makeSch
     * and through direct run() calls from loadOutBox and OBschedule, which work on the caller's
     * thread; when a call comes from within commandAction, the monitor is already held and is
     * simply entered again.
     */
    private static class sendSchSMS extends TimerTask{
        private final Scheduler owner;
        /**
         * A pass runs again after an exception, five times at most. Then it ends without re-arming
         * the timer, whose task would only fail the same way at once.
         */
        private int retries = 0;
        private sendSchSMS(Scheduler scheduler){
            this.owner = scheduler;
            }
        /**
         * Sends every outbox entry that is already due, earliest first, and stops at the first
         * entry whose time is still ahead. The loop only works because SortOutbox keeps index 0 as
         * the soonest entry, and because each pass removes or postpones that entry. A pass holds the
         * owner's monitor, so that commandAction waits for it.
         */
        public final void run(){
            synchronized(owner){
            try{
            // Each turn of the loop handles the entry at index 0, until the outbox is empty or its
            // first entry is still in the future.
            while (owner.obDate.size() > 0){
                java.util.Date curTime = new Date();
                if (((Date) owner.obDate.elementAt(0)).getTime() > curTime.getTime()) {
                break;
                }
                // An empty sendContacts means a fresh entry: it is checked for lateness and its
                // recipients are gathered. A non-empty one skips straight to sending the leftover
                // contacts.
                if(owner.sendContacts.size()==0){
                    // An entry more than 600000 ms, that is ten minutes, late is put to the user
                    // before sending. MsgBoxT blocks this thread until Yes or No is chosen.
                    if(curTime.getTime()-((java.util.Date)owner.obDate.elementAt(0)).getTime()>600000){
                        String msgTitle = "Message Pending";
                        String msgBody = "The following message was not sent at the scheduled time ("+toDateStr((Date)owner.obDate.elementAt(0))+")"+'\n'+owner.obMsg.elementAt(0).toString() +'\n'+'\n'+" Do you want to send it now?";
                        if(!owner.MsgBoxT(msgTitle, msgBody)){
                            // Recurrence code "0" means Once, so the entry is removed from the
                            // store and from all five parallel vectors together. Removing from
                            // only some of them would misalign dates, messages and recipients.
                            if(owner.obRec.elementAt(0).equals("0")){
                                try{
                                owner.rsOB.deleteRecord(Integer.parseInt(owner.obUID.elementAt(0).toString()));
                                }catch(javax.microedition.rms.RecordStoreException ex){
                                    owner.SenderWrite("Error-sendSMS-delRcd"+ex.toString());ex.printStackTrace();}
                                owner.SenderWrite(toDateStr(curTime)+'\n'+"Unsent Message ("+toDateStr((Date)owner.obDate.elementAt(0))+") removed with user's permission");
                                owner.obUID.removeElementAt(0);
                                owner.obDate.removeElementAt(0);
                                owner.obMsg.removeElementAt(0);
                                owner.obCont.removeElementAt(0);
                                owner.obRec.removeElementAt(0);
                                owner.println("Unsent message removed with User's permission");
                                continue;
                                }else{
                                    // A recurring entry moves one period later and is re-sorted,
                                    // and continue checks the new first entry. A daily entry three
                                    // days late is therefore offered again as two days late, and
                                    // so on while the user keeps declining.
                                    owner.schPostPone(0);
                                    owner.SenderWrite(toDateStr(curTime)+'\n'+"Unsent Message ("+toDateStr((Date)owner.obDate.elementAt(0))+") postponed with user's permission");
                                    continue;
                                    }
                            }
                    }
                    // Recipients are expanded into sendContacts. A 'G' part adds the number at
                    // each odd index of that group's name´number list, and any other part is added
                    // as it is. For "G7;555" with group 7 holding Home´123´Work´456, the contacts
                    // become 123, 456 and 555.
                    owner.SenderWrite(toDateStr(curTime)+'\n'+"Preparing Message ("+toDateStr((Date)owner.obDate.elementAt(0))+")");
                    String[] tokPh = Split(owner.obCont.elementAt(0).toString(),";");
                    for(int i=0;i<tokPh.length;i++){
                        System.out.println(tokPh[i]);
                        if(tokPh[i].substring(0,1).equals("G")){
                                    String tmpRID = tokPh[i].substring(1,tokPh[i].length());
                                    for(int j=0;j<owner.grpUID.size();j++){
                                            if(tmpRID.equals(owner.grpUID.elementAt(j).toString())){
                                                String[] tokCont = Split(owner.grpCont.elementAt(j).toString(),"´");
                                                for(int k=1;k<tokCont.length;k+=2){
                                                    System.out.println(tokCont[k]);
                                                    owner.sendContacts.addElement(tokCont[k]);
                                                    }
                                                break;
                                                }
                                    }
                        }else{
                        owner.sendContacts.addElement(tokPh[i]);
                        }
                    }
                    owner.sendMsg=owner.obMsg.elementAt(0).toString();
                    owner.SenderWrite("Message-"+owner.sendMsg);
                    }
                    // contacts already handled are marked with a trailing "S"
                    for(int i=0;i<owner.sendContacts.size();i++){
                        String str = owner.sendContacts.elementAt(i).toString();
                            System.out.println(str);
                        // failCntr counts the attempts for the current contact and is reset for
                        // each contact. Each contact gets up to five tries, and a count of five
                        // means every try failed.
                        failCntr=0;
                        if(!(str.substring(str.length()-1, str.length()).equals("S"))){
                            while(failCntr<5&&!owner.sendThisSMS(str,owner.sendMsg)){
                                failCntr++;
                                }
                            if(failCntr==5){
                                owner.SenderWrite("Failed - "+str);
                            }else{
                                owner.SenderWrite("Sent to - "+str);
                                }
                            // The contact is marked whether it was sent or given up on, so a
                            // retried pass does not send to it again.
                            owner.sendContacts.setElementAt(str+"S", i);
                            }
                    }
                    // Once every contact is handled, a one-time entry is deleted and a recurring
                    // one is advanced by schPostPone, also when no recipient was left, as when its
                    // group was deleted. Either way, index 0 then moves on to the next entry.
                        if(owner.obRec.elementAt(0).equals("0")){
                            // If this delete throws, the outer handler retries the pass. Every
                            // contact is already marked by then, so the retry sends nothing and
                            // tries to remove the entry again.
                            owner.rsOB.deleteRecord(Integer.parseInt(owner.obUID.elementAt(0).toString()));
                            owner.obUID.removeElementAt(0);
                            owner.obDate.removeElementAt(0);
                            owner.obMsg.removeElementAt(0);
                            owner.obCont.removeElementAt(0);
                            owner.obRec.removeElementAt(0);
                        }else{
                            owner.schPostPone(0);
                        }
                        // Cleared so that the next entry at index 0 starts as a fresh one.
                        owner.sendMsg="";
                        owner.sendContacts.removeAllElements();
        owner.SenderWrite("All msg sent");
                    }
                }catch(java.lang.IllegalArgumentException iae){
                     owner.SenderWrite("Illegal Argument");
                     owner.SenderWrite(iae.toString());
                     if(++retries<5){
                         run();
                         }
                     return;
                  }catch(Exception e){
                   owner.SenderWrite("Exception");
                     owner.SenderWrite(e.toString());
                      if(++retries<5){
                          run();
                          }
                      return;
        } finally {
                     System.out.println("Finally trigerred");
                    }
                    // Outside auto-start, the timer is re-armed for the new earliest entry. An
                    // auto-started launch exits instead, and destroyApp registers the alarm.
                    if(!owner.bAutoStart){
                        owner.makeSch();
                    }
                    owner.loadOutboxToList();
            }
            }//RUN
        }//CLASS SENDSCHSMS

/**
 * Cancels the timer armed before and schedules one sender task at the date of the earliest entry.
 * java.util.Timer runs a task whose time is already past immediately. An empty outbox schedules
 * nothing.
 */
public void makeSch(){
                if(schTimer!=null){
                    schTimer.cancel();
                    }
                if(obDate.size()==0){
                    return;
                    }
                java.util.Date dt = (java.util.Date)obDate.elementAt(0);
                // A new Timer is created each time, because a cancelled java.util.Timer rejects
                // new tasks.
                schTimer = new java.util.Timer();
                java.util.TimerTask sendMySMS = new sendSchSMS(this);
                schTimer.schedule(sendMySMS,dt);
                System.out.println("Scheduled");
        }

///////////////SENDER//////////////////////
javax.wireless.messaging.MessageConnection msgConn;
    /**
     * Sends one text message to addr and returns true, or false when the connection cannot be
     * opened or the message cannot be built or sent; each failure is written to the sent log. A
     * connection left over from an earlier call is closed first, and the caller retries a false
     * result up to five times.
     */
    boolean sendThisSMS(String addr,String msg)throws Exception{
      
      if(msgConn!=null){
      
		try{
			msgConn.close();
		}catch(Exception e){
                    SenderWrite("close : "+e.toString());
                    }
					}
      
      try{
          msgConn=(javax.wireless.messaging.MessageConnection)javax.microedition.io.Connector.open("sms://" + addr);
          }catch(Exception e){
              SenderWrite("conn : "+e.toString());
              return false;
              }
                    
      try{
                    // TEXT_MESSAGE gives a text message, whose payload is then set to the entry's
                    // text.
                    javax.wireless.messaging.TextMessage textMessage = (javax.wireless.messaging.TextMessage)msgConn.newMessage(javax.wireless.messaging.MessageConnection.TEXT_MESSAGE);
                    textMessage.setPayloadText(msg);
                    msgConn.send(textMessage);
                    }catch(Exception e){
                        SenderWrite("msg : "+e.toString());
                        return false;
                        }
        
                    
           
          System.out.println(msgConn.toString());
// The connection is closed after a send as well. Close errors are only logged and do not change
// the result.
if(msgConn!=null){
      
		try{
			msgConn.close();
                        }catch(Exception e){
                            SenderWrite("close : "+e.toString());
                            }
                            }
          
          return true;
       }
    
//Write to Debug LOG
private void DebugLogWrite(String data){
                // Appends a line to the single debug record. The first write in a session adds a
                // record that starts with a timestamp; later writes load the whole record, append
                // the line and overwrite it. If adding fails, iLogRID stays -1 and the next write
                // tries to add again.
                data=data+'\n';
                if(iLogRID<0){
                    java.util.Date myDate = new Date();
                    iLogRID = storeToDB(rsLog, (toDateStr(myDate)+data),dpCurrentDisplay);
                }else{
                    String dataAt = loadFromDB(rsLog,iLogRID);
                    storeToDB(rsLog, dataAt+data,iLogRID, dpCurrentDisplay);
                    }
    }
//Read DEBUG LOG
private void DebugLogRead(){
                // Shows every record in the log store, each followed by a blank line, so records
                // from earlier sessions are listed too.
                strLog.setText("");
                StringBuffer strBuf = new StringBuffer();
                int RID;
                try {
                    RecordEnumeration Re = rsLog.enumerateRecords(null, null, midletPaused);
                    while (Re.hasNextElement()) {
                        try {
                            RID = Re.nextRecordId();
                        } catch (InvalidRecordIDException ex) {
                            continue;
                        }
                        byte[] b;
                        try {
                            b = rsLog.getRecord(RID);
                        } catch (RecordStoreException ex) {
                            continue;
                        }
                        String str = new String(b);
                        strBuf.append(str);
                        strBuf.append('\n');
                        strBuf.append('\n');
                    }
                } catch (RecordStoreNotOpenException ex) {
                    ex.printStackTrace();
                } catch (StringIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
                strLog.setText(strBuf.toString());
            }
//Write to Sent LOG
private void SentLogWrite(String data){
                // Nothing is written unless the sent log is switched on.
                if(!(bSentLog)){
                    return;
                    }
                data=data+'\n';
                // Uses the same append scheme as DebugLogWrite, without the timestamp prefix.
                if(iSentRID<0){
                        iSentRID = storeToDB(rsSent, data,dpCurrentDisplay);
                }else{
                    String dataAt = loadFromDB(rsSent,iSentRID);
                    storeToDB(rsSent, dataAt+data,iSentRID,dpCurrentDisplay);
                    }
    }
//Read SENT LOG
private void SentLogRead(){
                // Lists each sent-log record, followed by a line break.
                strSent.setText("");
                StringBuffer strBuf = new StringBuffer();
                int RID;
                try {
                    RecordEnumeration Re = rsSent.enumerateRecords(null, null, midletPaused);
                    while (Re.hasNextElement()) {
                        try {
                            RID = Re.nextRecordId();
                        } catch (InvalidRecordIDException ex) {
                            continue;
                        }
                        byte[] b;
                        try {
                            b = rsSent.getRecord(RID);
                        } catch (RecordStoreException ex) {
                            continue;
                        }
                        String str = new String(b);
                        strBuf.append(str);
                        strBuf.append('\n');
                    }
                } catch (RecordStoreNotOpenException ex) {
                    ex.printStackTrace();
                } catch (StringIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
                strSent.setText(strBuf.toString());
            }
    /**
     * Writes a progress line of a send to the console, and also to the sent log when that setting
     * is on.
     */
    private void SenderWrite(String x){
                if(bSentLog){
                    SentLogWrite(x);
                    }
                System.out.println(x);
    }
    //Show MsgBox
private boolean MsgBox(String title, String body){
        // Shows the Yes/No alert over dpCurrentDisplay and spins until an answer arrives. It must
        // not run on the thread that delivers commands, because that thread is the one that sets
        // msgRetSwitch.
        println("In MsgBox");
        frmAlertBox.setTitle(title);
        frmAlertBox.setString(body);
        frmAlertBox.setType(AlertType.INFO);
        frmAlertBox.setTimeout(Alert.FOREVER);
        msgRetSwitch = false;
        msgRet = false;
        switchDisplayable(frmAlertBox,dpCurrentDisplay);
        // busy-wait until the Yes/No command sets msgRetSwitch
        while (!msgRetSwitch) {
        }
        System.out.println(msgRet);
        return msgRet;
    }
    //Show MsgBox - D
private boolean MsgBox(String title, String body, Displayable nextDisp){
                    // Makes nextDisp the screen to return to, then asks the question the way
                    // MsgBox does.
                    dpCurrentDisplay = nextDisp;
                    return MsgBox(title, body);
    }
    //Show MsgBoxT (MSGBOX for Alert usage)
private boolean MsgBoxT(String title, String body){
        println("in MsgBoxT");
        frmAlertBox.setTitle(title);
        frmAlertBox.setString(body);
        frmAlertBox.setType(AlertType.INFO);
        msgRetSwitch = false;
        // The alert is made the current screen itself. Because switchDisplayable does not record
        // it as dpCurrentDisplay, choosing Yes or No goes back to the screen that was showing
        // before.
        switchDisplayable(null,frmAlertBox);
        System.out.println(msgRetSwitch);
        // The sender holds the monitor here; wait() lends it to commandAction until Yes or No.
        while (!msgRetSwitch) {
            try{
                wait();
                }catch(InterruptedException e){}
            }
        System.out.println(msgRetSwitch);
        return msgRet;
    }
    //DEBUG display
private void println(String x){
                // Console output, which is also kept in the debug log when that setting is on.
                System.out.println(x);
                if(bDebugLog){
                    DebugLogWrite(x);
                    }
    }
//STORESETTINGS
private void StoreSettings()throws ClassNotFoundException, ConnectionNotFoundException, SecurityException{
                // Saves state for the next launch into a fresh sch2AS store, the one LoadSettings
                // deleted after reading; it returns early if the store cannot be opened.
                try{
                    rsSettings = javax.microedition.rms.RecordStore.openRecordStore("sch2AS", true);
                        }catch(javax.microedition.rms.RecordStoreException ex){
                            ex.printStackTrace();
                        return;
                            }
                // With entries pending, a push alarm is registered for the earliest one under this
                // MIDlet's class name, so the platform can start the MIDlet at that time. The same
                // time is stored as AS plus dd.MM.yyyy HH:mm for LoadSettings to compare against,
                // and registerAlarm's exceptions pass on to destroyApp.
                if(obDate.size() > 0){
                    String nm = this.getClass().getName();
                    java.util.Date alarm = (java.util.Date)obDate.elementAt(0);
                    javax.microedition.io.PushRegistry.registerAlarm(nm, alarm.getTime( ));
                    String asTimeStamp = "AS"+toDateStr(alarm);
                    storeToDB(rsSettings,asTimeStamp,dpCurrentDisplay);
                    }
                try{
                    // Each flag is a record of its own, made of a two-letter key and Y or N, such
                    // as SLY or DLN.
                    String data="SL"+BoolToYN(bSentLog);
                    storeToDB(rsSettings,data,null);
                    data="DL"+BoolToYN(bDebugLog);
                    storeToDB(rsSettings,data,null);
                    data="SN"+BoolToYN(bSendNotification);
                    storeToDB(rsSettings,data,null);
                    rsSettings.closeRecordStore();
                }catch(RecordStoreException ex){DebugLogWrite("Err-StrSettings");}
    }
//LOADSETTINGS
private void LoadSettings()throws javax.microedition.rms.RecordStoreException{
             // Reads the records that StoreSettings wrote: the first two characters are the key
             // and the third is the value, and a missing key leaves that field at its default. The
             // store is then closed and deleted, so its contents exist only from one teardown to
             // the next start.
             rsSettings = RecordStore.openRecordStore("sch2AS", true);
             int RID;
            try {
                RecordEnumeration Re = rsSettings.enumerateRecords(null, null, midletPaused);
                while(Re.hasNextElement()) {
                        try{
                            RID = Re.nextRecordId();
                        }catch(InvalidRecordIDException ex){continue;}
                        byte[]b;
                        try{
                            b=rsSettings.getRecord(RID);
                        }catch(RecordStoreException ex){continue;} 
                        String str = new String(b);
                        String key = str.substring(0,2);
                        String val = str.substring(2,3);
                         if(key.equals("SL")){
                            bSentLog=YNtoBool(val);
                         }else if(key.equals("DL")){
                             bDebugLog=YNtoBool(val);
                         }else if(key.equals("SN")){
                             bSendNotification=YNtoBool(val);
                         }else if(key.equals("AS")){
                           // launched by the registered alarm: auto-start if within 5 seconds of it
                           java.util.Date curDate = new Date();
                           // The stored alarm time has only minutes, with seconds set to zero when
                           // it is parsed, and it is compared with the current time.
                           java.util.Date asDate = toDateObj(str.substring(2,str.length()));
                           long myTimeLapse = curDate.getTime()-asDate.getTime();
                           // Both bounds are strict. A launch 3000 ms after the stored minute
                           // auto-starts, while one at exactly that moment or an hour later does
                           // not.
                           if(myTimeLapse<5000&&myTimeLapse>0){
                           bAutoStart=true;
                           		}
                        	}
                        }
                }catch(RecordStoreNotOpenException ex){}
                    // The store is closed and deleted even when reading failed, and errors here
                    // are ignored.
                    try{
                        rsSettings.closeRecordStore();
                        RecordStore.deleteRecordStore("sch2AS");
                    }catch(Exception e){}
    }
//Boolean->YN
private String BoolToYN(boolean bool){
                if(bool){
                    return "Y";
                }else{
                    return "N";
                    }
            }
//YN->Bool
private boolean YNtoBool(String YN){
                    // Only "Y" counts as true; any other value reads as false.
                    if(YN.equals("Y")){
                        return true;
                        }else{
                            return false;
                            }
        }
//OBschedule
private void OBschedule(){
                // Turns the wizard screens into one outbox record, saves it, updates the vectors
                // and runs a send pass. The first recipient row starts the string, so no separator
                // comes before it.
                String sDT = toDateStr(dateField.getDate());
                String nMessage = txtOBMsg.getString();
                String tmpLstCont = lstOBCont.getString(0);
                String nContacts = tmpLstCont;
                // A row starting with '·' is a group picked by name. It becomes 'G' plus that
                // group's record ID, found by an exact name match.
                if(tmpLstCont.substring(0, 1).equals("·")){
                    for(int j=0;j<grpName.size();j++){
                        if((tmpLstCont.substring(1, tmpLstCont.length()).equals(grpName.elementAt(j).toString()))){
                    nContacts = 'G'+ grpUID.elementAt(j).toString();
                            break;
                            }
                        }
                }
                // Later rows are added after a ';'. With rows ·Team and 555, and Team stored as
                // record 7, nContacts becomes G7;555.
                for(i=1;i<lstOBCont.size();i++){
                    tmpLstCont= lstOBCont.getString(i);
                    if(tmpLstCont.substring(0, 1).equals("·")){
                        for(int j=0;j<grpName.size();j++){
                            if(tmpLstCont.substring(1, tmpLstCont.length()).equals(grpName.elementAt(j).toString())){
                        nContacts = nContacts + ";G"+grpUID.elementAt(j).toString();
                            break;
                                }
                            }
                    }else{
                        nContacts = nContacts + ';'+ tmpLstCont;
                        }
                }
                // The record is date´recipients´message´code, such as dd.MM.yyyy
                // HH:mm´G7;555´text´1, which is the order loadOutBox reads back. The code is the
                // row selected in lstOBRec.
                String toDB = sDT;
                toDB = toDB + '´' + nContacts;
                toDB = toDB + '´' + nMessage;
                toDB = toDB + '´' + lstOBRec.getSelectedIndex();
                System.out.println(toDB);
                int retInt=-1;
                // Editing overwrites the entry's record, while a new entry adds one. On failure
                // the storage alert returns to the recipient list.
                if(obEdit){                    
                    retInt=storeToDB(rsOB, toDB, Integer.parseInt(obUID.elementAt(obIndex).toString()), getLstOBCont());
                    }else{
                        retInt=storeToDB(rsOB, toDB,getLstOBCont());
                        }
                // The returned record ID decides between updating the existing slot and appending
                // a new one. The date is parsed back from the same text that was stored, so memory
                // and store agree.
                if(retInt>=0){
                    int vectorIndex=obUID.indexOf(String.valueOf(retInt));
                    if(vectorIndex>=0){
        obDate.setElementAt(toDateObj(sDT), vectorIndex);
        obCont.setElementAt(nContacts, vectorIndex);
        obMsg.setElementAt(nMessage, vectorIndex);
        obRec.setElementAt(String.valueOf(lstOBRec.getSelectedIndex()), vectorIndex);
                    }else{
                        obUID.addElement(String.valueOf(retInt));
                        obDate.addElement(toDateObj(sDT));
                        obCont.addElement(nContacts);
                        obMsg.addElement(nMessage);
                        obRec.addElement(String.valueOf(lstOBRec.getSelectedIndex()));
                        }
                // The vectors are re-sorted before the list is rebuilt, since a new or changed
                // date can move the entry.
                SortOutbox();
                loadOutboxToList();
                }
                // The pass sends anything already due and, outside auto-start, re-arms the timer
                // for whichever entry is now earliest.
                new sendSchSMS(this).run();
            }
//Rec Code to String - OBRec
private String RecCodeToStr(int cd){
                // Unknown codes read as Once.
                switch(cd){
                    case 0: return "Once";
                    case 1: return "Every Day";
                    case 2: return "Every Week";
                    case 3: return "Every Month";
                    default:return "Once";
                    }
            }

//PostPone Instex
private void schPostPone(int ppIndex){
    // Moves entry ppIndex one period later according to its code, rewrites its record and
    // re-sorts. Code 0 leaves the date unchanged but still rewrites the record, and any exception,
    // including one from a bad index, is caught and only printed.
    try{
        if(ppIndex>obRec.size()){
            return;
            }
        int RecType=Integer.parseInt(obRec.elementAt(ppIndex).toString());
        DebugLogWrite("PP"+RecType);
        // newDate is the Date object held in obDate, so addDay and addWeek change the stored entry
        // in place. addMonth returns a different object, which the setElementAt below stores.
        Date newDate = (Date)obDate.elementAt(ppIndex);
        switch(RecType){
                case 1: newDate=addDay(newDate);break;
                case 2: newDate=addWeek(newDate);break;
                case 3: newDate=addMonth(newDate);break;
                }
            // Uses the same record layout that OBschedule writes.
            String toDB = toDateStr(newDate);
            toDB = toDB + '´' + (obCont.elementAt(ppIndex).toString());
            toDB = toDB + '´' + (obMsg.elementAt(ppIndex).toString());
            toDB = toDB + '´' + (obRec.elementAt(ppIndex).toString());
        storeToDB(rsOB, toDB, Integer.parseInt(obUID.elementAt(ppIndex).toString()), getLstOutBox());
        obDate.setElementAt(newDate, ppIndex);
        // After sorting, ppIndex may hold a different entry, and that entry's date is what the
        // print shows.
        SortOutbox();
        System.out.println(obDate.elementAt(ppIndex).toString());
        // In auto-start mode there is no list to refresh, because the MIDlet exits after sending.
        // The timer is not re-armed here: a sender pass re-arms it when it ends.
        if(!(bAutoStart)){
        loadOutboxToList();
        }
        }catch(Exception e){
            System.out.println("error lies here");
            }
            }

    //EVERYDAY... WEEK

static java.util.Calendar myCal = java.util.Calendar.getInstance();
    /**
     * myCal and myIncDate are static and shared by every addMonth call; myIncDate carries the
     * result out of the calendar.
     */
    static Date myIncDate = new Date();
    /**
     * Adds 86400000 ms, which is 24 hours, to the given Date itself and returns that same object.
     */
    private Date addDay(Date oldDate){
                oldDate.setTime(oldDate.getTime()+86400000);
                return oldDate;
                }
    /**
     * Adds 604800000 ms, seven times 86400000, in the same way.
     */
    private Date addWeek(Date oldDate){
                oldDate.setTime(oldDate.getTime()+604800000);
                return oldDate;
                }
    /**
     * Moves the date to the same day of the next month, with December rolling over to January of
     * the next year.
     */
    private Date addMonth(Date oldDate){
                System.out.println(oldDate.toString());
                try{
                        myCal.setTime(oldDate);
                        if(myCal.get(java.util.Calendar.MONTH)==java.util.Calendar.DECEMBER){
                            myCal.set(java.util.Calendar.MONTH, java.util.Calendar.JANUARY);
                            myCal.set(java.util.Calendar.YEAR,(myCal.get(java.util.Calendar.YEAR)+1));
                        }else{
                            myCal.set(java.util.Calendar.MONTH, (myCal.get(java.util.Calendar.MONTH)+1));
                            }
                        System.out.println("pass");
                        myIncDate = myCal.getTime();
                }catch(Exception e){
                    System.out.println("Excepton caught");
                    // If the calendar rejects the new day and month with an exception, and its
                    // month is not February, the method retries from one day earlier, so day 31
                    // moved into a 30-day month ends on day 30. For February the day is set to 29
                    // in a year divisible by 4 and to 28 otherwise.
                    if(myCal.get(java.util.Calendar.MONTH)!=java.util.Calendar.FEBRUARY){
                    myCal.setTime(oldDate);
                    myCal.set(java.util.Calendar.DAY_OF_MONTH, (myCal.get(java.util.Calendar.DAY_OF_MONTH)-1));
                    return addMonth(myCal.getTime());
                    }else{
                        if(myCal.get(java.util.Calendar.YEAR)%4==0){
                            myCal.set(java.util.Calendar.DAY_OF_MONTH, 29);
                        }else{
                            myCal.set(java.util.Calendar.DAY_OF_MONTH, 28);
                            }
                        myIncDate=myCal.getTime();
                        }
                    }
                return myIncDate;
        }
}
