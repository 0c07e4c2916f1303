/*
 * Keeps one private Android SharedPreferences file and exposes typed get/set pairs for strings,
 * ints and booleans, each pair bound to a key held in a static String field. Every accessor first
 * fetches the preferences object again through the static context and stores it in the static pref
 * field. A getter then reads with a fixed default, and a setter writes through a fresh local
 * editor. Because the context, pref and editor fields are static, all instances share them, and
 * each construction replaces the context that every later accessor uses.
 */
package com.melbeno.chat.unseen.hidden.free.databases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no per-instance data, so two instances built from different contexts still read and write
 * the same named file through whichever context was assigned last.
 */
public class SharedPreference {
    /**
     * Every accessor opens the file by this name, so changing it leaves all previously saved
     * values unreachable and every getter returns its default.
     */
    public static final String PREFER_NAME = "TodoPrefrences";
    /**
     * MODE_PRIVATE limits the file to this app's user ID. The field is not final, so reassigning
     * it changes the mode used by every later fetch.
     */
    public static int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * What lands on disk is the string value, not the field name, so several keys read unlike
     * their fields (mode_timeout is stored under "task_id"). Editing a string orphans data already
     * saved under the old one, and because the fields are not final, reassigning one at runtime
     * redirects every instance.
     */
    public static String mode_id = "cat_id";
    public static String mode_name = "cat_name";
    public static String mode_bright = "cat_position";
    public static String mode_timeout = "task_id";
    public static String mode_vibrate = "task_data";
    public static String mode_wifi = "task_time";
    public static String mode_bluetooth = "task_date";
    public static String mode_sync = "uri";
    public static String mode_feedback = "tuneuri";
    public static String mode_add_edit = "alarmopt";
    public static String country_code = "batteryhour";
    public static String noti_title = "batterystandby";
    public static String new_Noti_status = "select";
    public static String sms_name = "batterysms";
    public static String sms_id = "batterynetwork";
    public static String sms_number = "batteryvideo";
    public static String sms_lastnumber = "lastbatteryvideo";
    public static String sms_text = "batterymusic";
    /**
     * This key backs the ad-list click counter in getAdListClicks and setAdListClicks and is
     * stored as an int, not a string.
     */
    public static String app_package = "apppkg";
    public static String noti_ad_click = "noti_ad_click";
    /**
     * Declared among the string keys but read and written as a boolean by getAccessi_callend and
     * setAccessi_callend.
     */
    public static String accessi_callend = "appnotiname";

    /**
     * Suppresses the lint warning for calling edit() without commit or apply, since the
     * constructor creates an editor and never commits through it.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreference(Context context) {
        // Overwrites the shared static context, so the most recently constructed instance decides
        // which context all existing instances use.
        this._context = context;
        if (this._context != null) {
            // Fetched only when a context is supplied; otherwise pref keeps whatever an earlier
            // construction or accessor left in it.
            pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        }
        // The editor stored here is not what the setters use; each setter declares a local editor
        // of the same name that shadows this field.
        editor = pref.edit();
    }

    public int getMode_id() {
        // Fetching on each call keeps pref tied to the current static context. Android caches one
        // SharedPreferences object per file name in a process, so repeated fetches return the
        // in-memory copy rather than rereading disk.
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 1, not 0, when nothing has been saved. If the key holds a value of another type,
        // getInt throws ClassCastException instead of returning the default.
        return pref.getInt(mode_id, 1);
    }

    public void setMode_id(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(mode_id, id);
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which is not used here.
        editor.commit();
    }

    /*
     * Mode name
     * */
    public String getMode_name() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns null until a name is saved, so callers must handle a missing value.
        return pref.getString(mode_name, null);
    }

    public void setMode_name(String name) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        // Passing null to putString removes the key, so the next getMode_name returns its null
        // default again.
        editor.putString(mode_name, name);
        editor.commit();
    }

    /*
     * Mode Bright
     * */
    public String getMode_bright() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_bright, null);
    }

    public void setMode_bright(String mode_bright_) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        // The trailing underscore on the parameter keeps it from hiding the static key field;
        // without it, putString would receive the value as both key and value.
        editor.putString(mode_bright, mode_bright_);
        editor.commit();
    }

    /*
     * Mode TimeOut
     * */
    public String getMode_timeout() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_timeout, null);
    }

    public void setMode_timeout(String timeout) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_timeout, timeout);
        editor.commit();
    }


    /*
     * Mode Vibrate
     * */
    public String getMode_vibrate() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_vibrate, null);
    }

    public void setMode_vibrate(String vibrate) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_vibrate, vibrate);
        editor.commit();
    }


    /*
     * Mode Wifi
     * */
    public String getMode_wifi() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_wifi, null);
    }

    public void setMode_wifi(String wifi) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_wifi, wifi);
        editor.commit();
    }


    /*
     * Mode Bluetooth
     * */
    public String getMode_bluetooth() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_bluetooth, null);
    }

    public void setMode_bluetooth(String bluetooth) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_bluetooth, bluetooth);
        editor.commit();
    }

    /*
     * Mode Sync
     * */
    public String getMode_sync() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_sync, null);
    }

    public void setMode_sync(String mode_sync_) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        // Same pattern as setMode_bright: the underscored parameter holds the value and mode_sync
        // stays the key.
        editor.putString(mode_sync, mode_sync_);
        editor.commit();
    }

    /*
     * mode Feedback
     * */
    public String getMode_feedback() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_feedback, null);
    }

    public void setMode_feedback(String feedback) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_feedback, feedback);
        editor.commit();
    }


    /*
     * Modes add edit
     * */
    public String getMode_add_edit() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_add_edit, null);
    }

    public void setMode_add_edit(String addedit) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_add_edit, addedit);
        editor.commit();
    }


    /*
     * Country code
     * */
    public String getCountry_code() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns "92" whenever no code has been saved, so callers get that string rather than
        // null on first use.
        return pref.getString(country_code, "92");
    }

    public void setCountry_code(String code) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(country_code, code);
        editor.commit();
    }

    /*
     * Noti Title
     * */
    public String getNoti_title() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(noti_title, null);
    }

    public void setNoti_title(String title) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(noti_title, title);
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call already sees the new title. Unlike commit, it reports no success
        // or failure.
        editor.apply();
    }

    /*
     * SMS Name
     * */
    public String getSms_name() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(sms_name, null);
    }

    public void setSms_name(String smsName) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_name, smsName);
        // Also uses apply, so the disk write is not awaited and the caller returns before it
        // finishes.
        editor.apply();
    }

    /*
     * Sms id
     * */
    public String getSms_id() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(sms_id, null);
    }

    public void setSms_id(String smsid) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_id, smsid);
        // Back to commit here: the write blocks until it is on disk.
        editor.commit();
    }

    /*
     * SMS text code
     * */
    public String getSms_text() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns "as" until setSms_text stores a value.
        return pref.getString(sms_text, "as");
    }

    public void setSms_text(String code) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_text, code);
        editor.commit();
    }

    /*
     * SMS number
     * */
    public String getSms_number() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(sms_number, null);
    }

    public void setSms_number(String code) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_number, code);
        editor.commit();
    }

    /*
     * SMS Last number
     * */
    public String getSms_lastnumber() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns "12" when unset. The value is kept as a String, so a caller needing a number
        // must parse it, for example Integer.parseInt("12") gives 12.
        return pref.getString(sms_lastnumber, "12");
    }

    public void setSms_lastnumber(String code) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_lastnumber, code);
        editor.commit();
    }

    public int getNew_Noti_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 0 until a status is saved. The value is an int stored under the key held in
        // new_Noti_status.
        return pref.getInt(new_Noti_status, 0);
    }

    public void setNew_Noti_status(int status) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(new_Noti_status, status);
        editor.commit();
    }


    public int getAdListClicks() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 0 until a count is saved. The count is an int kept under the key held in
        // app_package.
        return pref.getInt(app_package, 0);
    }

    public void setAdListClicks(int noticlicks) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(app_package, noticlicks);
        editor.commit();
    }

    public int getNotiAdClicks() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Same counter pattern under its own key, starting at 0 when unset.
        return pref.getInt(noti_ad_click, 0);
    }

    public void setNotiAdClicks(int noticlicks) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(noti_ad_click, noticlicks);
        editor.commit();
    }

    /*
     * Setting for Show Notification or Not
     * */
    public static String accessi_ismyAppseen = "notistatus";
    /**
     * These keys are declared after the methods that use them. Static fields are initialized when
     * the class loads, before any instance exists, so their position in the file makes no
     * difference to the accessors.
     */
    public static String accessi_copy = "notiin";
    public static String accessi_call = "chargestatus";
    public static String accessi_call_scnd = "chargestatus_scnd";
    public static String accessi_send_sms_scnd = "chargeservicestatus_scnd";
    public static String accessi_send_sms = "chargeservicestatus";
    public static String accessi_service_status = "monitorstatus";

    public Boolean getAccessi_callend() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns false until a value is saved.
        return pref.getBoolean(accessi_callend, false);
    }

    public void setAccessi_callend(boolean callend) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_callend, callend);
        editor.commit();
    }


    public Boolean getAccessi_copy() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns true when unset, so this flag counts as on until it is explicitly set to false.
        return pref.getBoolean(accessi_copy, true);
    }

    public void setAccessi_copy(boolean copy) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_copy, copy);
        editor.commit();
    }


    public Boolean getAccessi_ismyAppseen() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns false until set.
        return pref.getBoolean(accessi_ismyAppseen, false);
    }

    public void setAccessi_ismyAppseen(boolean ismyAppseen) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_ismyAppseen, ismyAppseen);
        editor.commit();
    }


    public void setisNotiAdmobShowed(boolean showed) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        // Writes under the key held in accessi_call, which getAccessi_call does not read;
        // getAccessi_call uses accessi_call_scnd. Only this pair of methods touches the
        // accessi_call key.
        editor.putBoolean(accessi_call, showed);
        editor.commit();
    }

    public Boolean getisNotiAdmobShowed() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns false until setisNotiAdmobShowed stores a value.
        return pref.getBoolean(accessi_call, false);
    }

    public void setisListAdmobShowed(boolean showed) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        // Uses the key in accessi_send_sms. getAccessi_send_sms reads accessi_send_sms_scnd
        // instead, so the two flags are stored separately.
        editor.putBoolean(accessi_send_sms, showed);
        editor.commit();
    }

    public Boolean getisListAdmobShowed() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns false until setisListAdmobShowed stores a value.
        return pref.getBoolean(accessi_send_sms, false);
    }


    public Boolean getAccessi_service_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns true when unset, so the status reads as on before anything is saved.
        return pref.getBoolean(accessi_service_status, true);
    }

    public void setAccessi_service_status(boolean status) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_service_status, status);
        editor.commit();
    }


    public static String show_dialog_again = "show_dialog_again";

    public Boolean getShowDialogAgain() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns true until false is saved, after which it stays false until set again.
        return pref.getBoolean(show_dialog_again, true);
    }

    public void setShowDialogAgain(boolean showagain) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(show_dialog_again, showagain);
        editor.commit();
    }


    public static String Charg_Optios = "charg_optios";

    public int getCharg_Optios() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 0 until an option is saved.
        return pref.getInt(Charg_Optios, 0);
    }

    public void setCharg_Optios(int option) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(Charg_Optios, option);
        // Written with apply, so later reads in the same process see the option even before it
        // reaches disk.
        editor.apply();
    }


    /*
     * App Accessibility
     * */
    public Boolean getAccessi_call() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Reads the _scnd key, not the accessi_call key used by the notification-ad flag. Returns
        // false when unset.
        return pref.getBoolean(accessi_call_scnd, false);
    }

    public void setAccessi_call(boolean call) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_call_scnd, call);
        editor.commit();
    }


    public Boolean getAccessi_send_sms() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Reads the _scnd key and returns true when unset, unlike the list-ad flag on the
        // unsuffixed key, which returns false.
        return pref.getBoolean(accessi_send_sms_scnd, true);
    }

    public void setAccessi_send_sms(boolean send_sms) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_send_sms_scnd, send_sms);
        editor.commit();
    }

    // Shared preferences instance
    public static SharedPreferences pref;

    // Editor for Shared preferences
    private static android.content.SharedPreferences.Editor editor;

    // Context
    private static Context _context;

}
