/*
 * Groups static helpers that the app's screens call directly: a network check, simple dialogs,
 * external-storage checks, time formatting, opening the two local SQLite files, and reading and
 * writing settings. Most settings pair a getter, which supplies a default when the key is missing,
 * with a setter that writes through commit(). The class keeps no state of its own, so all
 * persistence goes through SharedPreferences or the database files. The page-view counter links
 * one getter and setter: showInsAd_If_Valid_PV reads it, increments it and stores it back before
 * deciding on an ad.
 */
package bravevo.gk.game.play.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * Static helpers shared by the screens. Every stored setting lives in one preferences file,
 * "SPName_Login", opened with MODE_PRIVATE.
 */
public class clsUtility {

    /**
     * Returns true as soon as any network the system reports is in the CONNECTED state. A missing
     * connectivity service or a null or empty list gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        android.net.NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++)
                if (info[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Returns null, not an empty string, when no player name has been saved, so callers must test
     * for null before using it.
     */
    public static String getPName(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("mPName", null);
    }

    /**
     * Writes the name under "mPName" with a synchronous commit(). True means only that no
     * exception was thrown, because the return value of commit() is not used. If an exception is
     * thrown, a short toast shows its message and false is returned.
     */
    public static boolean setPName(Context c, String sFName) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("mPName", sFName);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save your Player Name.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * A missing key and a saved empty string both fall back to the banner ID in string resources,
     * so saving "" brings back the built-in value.
     */
    public static String getsp_adsID01_SB(Context c) {
        String sID01 = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("adsID01_SB", "");
        if (sID01.equals("")) {
            sID01 = c.getString(R.string.banner_ad_unit_id);
        }
        return sID01;
    }

    /**
     * Same commit-and-toast pattern as setPName, stored under "adsID01_SB".
     */
    public static boolean setsp_adsID01_SB(Context c, String sID01) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("adsID01_SB", sID01);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save Value.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Uses the same fallback rule as the banner getter, but with the interstitial ID resource.
     */
    public static String getsp_adsID01_Ins(Context c) {
        String sID01 = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("adsID01_Ins", "");
        if (sID01.equals("")) {
            sID01 = c.getString(R.string.interstitial_ad_unit_id);
        }
        return sID01;
    }

    /**
     * Same commit-and-toast pattern as setPName, stored under "adsID01_Ins".
     */
    public static boolean setsp_adsID01_Ins(Context c, String sID01) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("adsID01_Ins", sID01);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save Value.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Gives an empty string when nothing is stored.
     */
    public static String getsp_newAppVer(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("newAppVer", "");
    }

    public static boolean setsp_newAppVer(Context c, String s) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("newAppVer", s);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save Value.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Gives an empty string when unset, like the newAppVer getter.
     */
    public static String getsp_luVer(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("luVer", "");
    }

    public static boolean setsp_luVer(Context c, String s) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("luVer", s);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save Value.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Defaults to "1" when the key has never been written, so the stored version reads as 1 until
     * a value is saved.
     */
    public static String getsp_DBVer(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("DBVer", "1");
    }

    public static boolean setsp_DBVer(Context c, String s) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DBVer", s);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save Value.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Defaults to "N" until a value is saved.
     */
    public static String getsp_UpdateDbQSeenFlag(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("UpdateDbQSeenFlag", "N");
    }

    public static boolean setsp_UpdateDbQSeenFlag(Context c, String s) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("UpdateDbQSeenFlag", s);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save Value.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Returns null when no question language has been saved.
     */
    public static String getQLang(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("mQLang", null);
    }

    public static boolean setQLang(Context c, String sFName) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("mQLang", sFName);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save your Q. Lang..\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Starts at 1, not 0, when unset. This default feeds the ad-frequency count in
     * showInsAd_If_Valid_PV.
     */
    public static int getPVCount(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getInt("mPVCount", 1);
    }

    /**
     * A null iSetVal fails on unboxing inside the try, so it is caught and false is returned.
     * Unlike the string setters, a failure here shows no toast.
     */
    public static boolean setPVCount(Context c, Integer iSetVal) {
        boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("mPVCount", iSetVal);
            editor.commit();
            WH = true;
        } catch (Exception ex) {

        }
        return WH;
    }

    /**
     * Defaults to 0 when unset.
     */
    public static int getQuizPlayCount(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getInt("mQPCount", 0);
    }

    /**
     * Fails silently in the same way as setPVCount: any exception, including one from a null
     * argument, just returns false.
     */
    public static boolean setQuizPlayCount(Context c, Integer iSetVal) {
        boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("mQPCount", iSetVal);
            editor.commit();
            WH = true;
        } catch (Exception ex) {

        }
        return WH;
    }

    // Counts a page view and reports whether an interstitial should be shown (every 5th view).
    public static boolean showInsAd_If_Valid_PV(Context c) {
        int iCurVal = 0;
        int iSetVal = 0;
        boolean blnISA = false;

        // Reads the count and writes it back incremented, so each call moves it on by one whether
        // or not an ad follows.
        iCurVal = getPVCount(c);
        iSetVal = iCurVal + 1;
        setPVCount(c, iSetVal);

        // With nothing stored, the first call reads the default 1 and stores 2. The fourth call
        // stores 5 and returns true, and after that every fifth call does too (10, 15, and so on).
        if ((iSetVal % 5) == 0)
            blnISA = true;
        else
            blnISA = false;

        return blnISA;
    }

    /**
     * Defaults to 1. The only setter in this file can store just 0, and nothing here writes 1
     * back, so after it runs this returns 0.
     */
    public static int getIsDbUpdateQuery(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getInt("IsDbUpdateQuery", 1);
    }

    /**
     * Takes no value and always writes 0 under "IsDbUpdateQuery". Any exception is caught and
     * gives false.
     */
    public static boolean setIsDbUpdateQuery(Context c) {
        boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("IsDbUpdateQuery", 0);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
        }
        return WH;
    }

    /**
     * Shows a one-button dialog and returns true at once. The return value neither waits for nor
     * depends on the user's tap, and the OK handler only cancels the dialog.
     */
    public static boolean msgBox(Context c, String sHeading, String sMsg) {
        boolean blnWH = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setTitle(sHeading);
        builder.setMessage(sMsg);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        return blnWH;
    }

    /**
     * Also returns true right after the dialog is shown, before any choice is made. YES runs an
     * empty handler, so only the button's standard dismissal happens, while NO cancels the dialog.
     */
    public static boolean msgBox_YesNo(Context c, String sHeading, String sMsg) {
        boolean blnWH = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setTitle(sHeading);
        builder.setMessage(sMsg);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
        return blnWH;
    }

    /**
     * Returns null when no default location has been saved.
     */
    public static String get_DFDir(Context c) {
        return c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE).getString("mDFDir", null);
    }

    /**
     * Same commit-and-toast pattern as setPName, stored under "mDFDir".
     */
    public static boolean set_DFDir(Context c, String sFName) {
        Boolean WH = false;
        try {
            SharedPreferences prefs = c.getSharedPreferences("SPName_Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("mDFDir", sFName);
            editor.commit();
            WH = true;
        } catch (Exception ex) {
            Toast.makeText(c, "Sorry, Can't save your Default Location.\n\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return WH;
    }

    /**
     * Returns the shared external storage root as Environment reports it. It does not check
     * whether that storage is mounted; getSDCard_ErrorStatus does that.
     */
    public static String getSDCard_RootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    } // End Of Function

    /**
     * Returns true if the path already exists or mkdir() creates it. Because mkdir() makes only
     * the last path segment, a missing parent directory gives false, and an existing plain file at
     * that path also returns true.
     */
    public static boolean checkDirExistAndCreate(String DirName) {
        try {
            File file = new File(DirName);
            if (file.exists() || file.mkdir())
                return true;
            return false;
        } catch (Exception ex) {
            Log.i("checkDirExistAndCreate", ex.getMessage());
            return false;
        }
    } // End Of Function

    /**
     * Returns "" when storage is mounted read-write and a readable message otherwise, so callers
     * can treat any non-empty result as an error.
     */
    public static String getSDCard_ErrorStatus() {
        String state = Environment.getExternalStorageState();
        String sErrorStatus = "";
        if (Environment.MEDIA_MOUNTED.equals(state))
            sErrorStatus = "";
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
            sErrorStatus = "External Storage is READ_ONLY.";
        else
            sErrorStatus = "External Storage is Not Available.";

        return sErrorStatus;
    } // End Of Function

    /**
     * Splits whole seconds into hours, minutes and seconds. For example, 3725 gives hours 1,
     * minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, formatted as "1:02:05". Hours are neither
     * padded nor capped, so 36000 gives "10:00:00".
     */
    public static String durationInSecondsToString(int duration) {
        int hours = duration / 3600;
        int minutes = duration / 60 - hours * 60;
        int seconds = duration - (hours * 3600 + minutes * 60);
        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    } // End Of Function

    /**
     * Opens the app-private database "BraveVo_QA.sqlite", creating it if absent. On failure it
     * shows a long toast and returns null, so callers must check for null before querying.
     */
    public static SQLiteDatabase OpenSqLiteDatabase(Activity activity) {
        SQLiteDatabase myDB = null;
        try {
            myDB = activity.openOrCreateDatabase("BraveVo_QA.sqlite",
                    activity.MODE_PRIVATE, null);
        } catch (Exception ex) {
            Toast.makeText(activity, "Error:\n\n" + ex.toString(), Toast.LENGTH_LONG).show();
        }
        return myDB;
    }

    /**
     * Same as above but for a separate file, "BraveVo_QA_Old.sqlite", so the two never share
     * tables.
     */
    public static SQLiteDatabase OpenSqLiteDatabase_Old_SF(Activity activity) {
        // On failure the same toast-and-null rule as OpenSqLiteDatabase applies.
        SQLiteDatabase myDB = null;
        try {
            myDB = activity.openOrCreateDatabase("BraveVo_QA_Old.sqlite",
                    activity.MODE_PRIVATE, null);
        } catch (Exception ex) {
            Toast.makeText(activity, "Error:\n\n" + ex.toString(), Toast.LENGTH_LONG).show();
        }
        return myDB;
    }
} // End Class
