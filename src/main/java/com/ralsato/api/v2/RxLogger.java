/*
 * Keeps an app-private log file and lets the user share it. Timber output enters through the
 * static write(), goes into a PublishSubject, and each event is appended with a timestamp by
 * writeImp. writeUncaughtException bypasses that queue and writes at once. sendLog copies the file
 * to external storage behind a device header, shares it through a FileProvider URI in a chooser,
 * and then deletes the internal file. The singleton is built at class load and depends on the
 * application instance already existing.
 */
package com.ralsato.api.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralsato.RalsaToApplication;
import com.ralsato.framework.model.user.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.TimeZone;

import timber.log.Timber;

public class RxLogger {

    public static final String FILENAME = "logs.txt";
    /**
     * Created eagerly when the class loads and caches RalsaToApplication.getApplication(), so the
     * class must not be touched before Application.onCreate has set that instance.
     */
    private static RxLogger logger = new RxLogger();
    /**
     * Queue of log events; only write() feeds it.
     */
    private PublishSubject<Log> subject;
    private RalsaToApplication application;
    /**
     * Line timestamps; with spaces, slashes, colons and dots removed it also yields the 17-digit
     * file names (MMddyyyyHHmmssSSS).
     */
    private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss.SSS");

    private RxLogger() {
        subject = PublishSubject.create();
        application = RalsaToApplication.getApplication();
        // observeOn moves every write onto the Android main thread, so writeImp runs there for
        // queued events. The filter repeats the Timber tree's check so lines with the replacement
        // character never reach the file.
        subject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(log -> !log.message.contains("\uFFFD"))
                .subscribe(r -> {
                    writeImp(formatter.format(LocalDateTime.now()) + " : " + r.toString() + "\n");
                });
    }

    public static RxLogger getInstance() {
        return logger;
    }

    /**
     * Returns without touching the disk; the line is written later on the main thread.
     */
    public static void write(int level, String tag, String message) {
        logger.subject.onNext(new Log(level, tag, message));
    }

    /**
     * Writes synchronously on the caller's thread, framed by blank lines.
     */
    public void writeUncaughtException(int level, String tag, String message) {       
        writeImp("\n\n" + formatter.format(LocalDateTime.now()) + " : " + new Log(level, tag, message) + "\n\n");
    }

    /**
     * synchronized so queued writes and direct writes from writeUncaughtException never
     * interleave.
     */
    private synchronized void writeImp(String message) {
        try {
            OutputStreamWriter writer;
            File file = application.getFileStreamPath(FILENAME);
            // Once the file has reached 3,000,000 bytes, MODE_PRIVATE truncates it, and this
            // message becomes its first line; below that size, MODE_APPEND adds to the end.
            if(file.length() >= 3000000){
                writer = new OutputStreamWriter(application.openFileOutput(FILENAME, Context.MODE_PRIVATE));
            } else {
                writer = new OutputStreamWriter(application.openFileOutput(FILENAME, Context.MODE_APPEND));
            }
            writer.write(message);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Timber.e("Error saving logs to file : %s", e.getMessage());
        }
    }

    /**
     * Reads the whole internal log line by line, restoring each "\n"; returns "" when the file
     * does not exist or cannot be read.
     */
    public String readFromFile() {
        String ret = "";
        try {
            InputStream inputStream = RalsaToApplication.getApplication().openFileInput(FILENAME);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString).append("\n");
                }
                bufferedReader.close();
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Timber.e("Login Activity - File not found : %s", e.toString());
        } catch (IOException e) {
            Timber.e("Login Activity - Can not read file %s", e.toString());
        }
        return ret;
    }

    /**
     * Copies the current log into the app's external files directory under a digit-only name. The
     * File is returned even if writing failed.
     */
    public File createLogFile(String timestamp) {
        File sdCard = application.getExternalFilesDir(null);
        String fileName = "logs_" + timestamp.replace(" ", "")
                .replace("/", "")
                .replace(":", "")
                .replace(".", "");
        File outputFile = new File(sdCard, fileName + ".txt");
        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outputFile));
            writer.write(readFromFile());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Timber.e("Failed to write logs");
        }
        return outputFile;
    }

    /**
     * Appends a newline; a null writer is ignored and write errors are printed, not thrown.
     */
    private void WriteLogFile(OutputStreamWriter writer, String newLine) {
        newLine = newLine.concat("\n");
        try {
            if (writer != null) {
                writer.write(newLine);
            }
        } catch (IOException e) {
            System.out.println("Error when writing line: " + e.getMessage());
        }
    }

    /**
     * Writes device, package, optional user email, screen and time zone details. Any exception
     * stops the header where it happened, but the caller still appends the log afterwards.
     */
    private void addLogHeader(Context context, User user, OutputStreamWriter writer) {
        try {
            WriteLogFile(writer, "Manufacturer          : " + Build.MANUFACTURER);
            // The end-user-visible name for the end product, such as “Nexus 6”.
            WriteLogFile(writer, "Model                 : " + Build.MODEL);
            // A build ID string meant for displaying to the user
            WriteLogFile(writer, "Build ID              : " + Build.DISPLAY);
            WriteLogFile(writer, "SDK Version           : " + Build.VERSION.SDK_INT);

            WriteLogFile(writer, " ");

            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            WriteLogFile(writer, "Package Name          : " + pInfo.packageName);
            WriteLogFile(writer, "Package Version Code  : " + pInfo.versionCode);
            WriteLogFile(writer, "Package Version Name  : " + pInfo.versionName);

            if (user != null) {
                WriteLogFile(writer, "User Email            : " + user.getEmail());
            }

            // The mask keeps only the screen-size bits of screenLayout, so the switch compares
            // against the SIZE_* constants.
            int currentScreenSize = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

            String contextScreenSize = "";
            switch (currentScreenSize) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    contextScreenSize = "Small";
                    break;

                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    contextScreenSize = "Normal";
                    break;

                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    contextScreenSize = "Large";
                    break;

                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    contextScreenSize = "XLarge";
                    break;

                default:
                    contextScreenSize = "Undefined : " + String.valueOf(currentScreenSize);
            }
            WriteLogFile(writer, "size of the screen    : " + contextScreenSize);

            Display display = null;
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = mWindowManager != null ? mWindowManager.getDefaultDisplay() : null;

            if (display != null) {
                Point mDisplaySize = new Point();
                display.getSize(mDisplaySize);

                WriteLogFile(writer, " ");
                WriteLogFile(writer, "Screen width in px    : " + mDisplaySize.x);
                WriteLogFile(writer, "Screen height in px   : " + mDisplaySize.y);
                // Pixels divided by density give dp; for example 1080 px at density 3.0 is 360 dp.
                WriteLogFile(writer, "Screen width in dp    : " + mDisplaySize.x / context.getResources().getDisplayMetrics().density);
                WriteLogFile(writer, "Screen height in dp   : " + mDisplaySize.y / context.getResources().getDisplayMetrics().density);
            }

            WriteLogFile(writer, "Size density   \t      : " + context.getResources().getDisplayMetrics().densityDpi + " dpi");
            WriteLogFile(writer, "Scaling factor        : " + context.getResources().getDisplayMetrics().density);

            WriteLogFile(writer, " ");

            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();
            WriteLogFile(writer, "Timezone Name         : " + tz.getDisplayName());

            // Pattern "Z" gives the numeric offset from UTC, such as "+0100".
            SimpleDateFormat formatter = new SimpleDateFormat("Z");
            String tzOffset = formatter.format(cal.getTime());
            WriteLogFile(writer, "Timezone Offset       : " + tzOffset);

            WriteLogFile(writer, " ");
        } catch (Exception e) {
            System.out.println("Error when adding header infos: " + e.getMessage());
        }
    }

    /**
     * Builds the export file as header plus current log, announces it to the media scanner, and
     * offers it through a chooser. The internal log is cleared afterwards.
     */
    public void sendLog(Activity activity, User user) {
        String timestamp = formatter.format(LocalDateTime.now());
        Resources resources = application.getResources();
        String logMessage = "";

        File sdCard = application.getExternalFilesDir(null);
        // Falls back to the external storage root when the app directory neither exists nor can be
        // created.
        if (!sdCard.exists() && !sdCard.mkdirs()) {
            sdCard = new File(Environment.getExternalStorageDirectory().toString());
        }

        String fileName = "logs_" + timestamp.replace(" ", "")
                .replace("/", "")
                .replace(":", "")
                .replace(".", "");
        File outputFile = new File(sdCard, fileName + ".txt");

        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outputFile));
            addLogHeader(activity, user, writer);
            writer.write(readFromFile());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Timber.e("Error when sending log file: " + e.getMessage());
            Toast.makeText(activity, "Error when saving log file in '" + outputFile.getPath() + "'", Toast.LENGTH_LONG).show();
        }

        // Notify the media scanner about the new file.
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile));
        scanFileIntent.setPackage(application.getPackageName());
        application.sendBroadcast(scanFileIntent);

        // Create the sending intent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("text/html");
        if (resources != null) {
            // Recipient lists are empty, so the user picks addresses in the mail app.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
            intent.putExtra(Intent.EXTRA_BCC, new String[]{});
            try {
                PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                logMessage = "Package Name : " + pInfo.packageName + "\n";
                logMessage += "Package Version Code : " + pInfo.versionCode + "\n";
                logMessage += "Package Version Name : " + pInfo.versionName + "\n";
                logMessage += "Device Info : " + Build.MANUFACTURER + " - " + Build.MODEL + "\n";
                logMessage += "OS Info : OS Info : " + Build.VERSION.RELEASE + " - " + Build.VERSION.SDK_INT + "\n\n";
            } catch (Exception e) {
                Timber.e("Error in logBasicInfo: " + e.getMessage());
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, "Filip Logs - " + timestamp);
            intent.putExtra(Intent.EXTRA_TEXT, logMessage);
        }

        // Attach output file.
        Uri path = FileProvider.getUriForFile(application, application.getPackageName() + ".files", outputFile);
        // Lets the receiving app read the attached content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, path);

        // Initialize the send mail.
        activity.startActivity(Intent.createChooser(intent, "Send Email"));

        // Runs right after the chooser is launched; the exported copy remains, and the internal
        // log starts over on the next write.
        clearLogs();
    }

    public void clearLogs() {
        // delete() also returns false when the file is already absent, which logs this error too.
        if (!application.getFileStreamPath(FILENAME).delete()) {
            Timber.e("Failed to clear logs");
        }
    }

    /**
     * Immutable log event carried through the subject.
     */
    static class Log {

        public final int level;
        public final String tag;
        public final String message;

        private Log(int level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
        }

        @Override
        public String toString() {
            StringBuilder line = new StringBuilder();

            // DEBUG, INFO, WARN and ERROR get their logcat letter; any other level, such as
            // VERBOSE or ASSERT, gets "U/".
            switch (level) {
                case android.util.Log.DEBUG:
                    line.append("D/");
                    break;

                case android.util.Log.INFO:
                    line.append("I/");
                    break;

                case android.util.Log.WARN:
                    line.append("W/");
                    break;

                case android.util.Log.ERROR:
                    line.append("E/");
                    break;

                default:
                    line.append("U/");
                    break;
            }
            // Tag and message are joined with no separator; for example WARN, "Net", "lost"
            // becomes "W/Netlost".
            line.append(tag).append(message);
            return line.toString();
        }
    }
}
