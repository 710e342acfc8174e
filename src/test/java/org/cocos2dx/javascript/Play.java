/*
 * Runs the app under Robolectric. start resets the static state of the listed classes and clears
 * the access token; restart then launches AppActivity from the launcher intent. call, answer and
 * referrer each idle the main looper after they act, so posted work has run before a test checks
 * results. Results come back through ShadowLog: window reads what the bridge logged under its tag,
 * and print echoes those lines plus StandIn lines logged at INFO. The play test turns each line of
 * a script file into one of these calls.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: launches AppActivity as Android does and plays the game script's side from the file that
 * -Dscript names, a line at a time (see README.md). The tests start the app and make their calls through it.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Both the launch intent and the referrer broadcast target this package, and restart signs it.
     */
    static final String PACKAGE = "com.lblgame.tinycrash.ad";
    /**
     * Controller of the activity from the latest restart; tests use it to drive lifecycle steps
     * such as destroy.
     */
    public static ActivityController<AppActivity> running;
    /**
     * Classes whose static fields start resets. They are looked up with Class.forName, so a
     * missing name makes start throw.
     */
    private static final String[] STATEFUL = {"org.cocos2dx.javascript.tools.AdManager", "org.cocos2dx.javascript.tools.FBAdManager",
            "org.cocos2dx.javascript.tools.GoogleAdmobManager", "org.cocos2dx.javascript.tools.IronAdManager",
            "com.ironsource.mediationsdk.IronSource", "com.facebook.AccessTokenTracker"};

    /**
     * Starts the app as a new process does: the tools' flags and the stand-ins' state as a fresh install has them
     * (Robolectric keeps static fields from one test to the next).
     */
    public static AppActivity start() throws Exception {
        for (String name : STATEFUL) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                field.setAccessible(true);
                // Instance fields are left alone. Static collections are emptied, non-final
                // booleans become true only when named isUse, and non-final ints go back to 0;
                // final and other fields keep their values.
                if (!Modifier.isStatic(modifiers)) {
                    continue;
                } else if (Collection.class.isAssignableFrom(field.getType())) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (field.getType() == boolean.class && !Modifier.isFinal(modifiers)) {
                    field.setBoolean(null, field.getName().equals("isUse"));
                } else if (field.getType() == int.class && !Modifier.isFinal(modifiers)) {
                    field.setInt(null, 0);
                }
            }
        }
        // Clearing the token before launch makes the app start logged out.
        AccessToken.setCurrentAccessToken(null);
        return restart();
    }

    /** Starts AppActivity again, as the launcher does, on a device that has signed the package. */
    public static AppActivity restart() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Gives the package one signature before each launch.
        shadowOf(pm).getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[]{new Signature("0a0b0c0d")};
        // setup takes the activity through create, start and resume with the package's launch
        // intent.
        running = Robolectric.buildActivity(AppActivity.class, pm.getLaunchIntentForPackage(PACKAGE)).setup();
        // Lets work posted during startup finish before the activity is returned.
        idle();
        return running.get();
    }

    public static void idle() {
        // Runs the tasks pending on the main looper so posted callbacks happen before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a static method of a class under org.cocos2dx.javascript as the engine's bridge does. */
    public static Object call(String className, String methodName, String... args) throws Exception {
        // Takes the first static method with the given name and argument count; overloads with the
        // same count are not told apart.
        for (Method method : Class.forName("org.cocos2dx.javascript." + className).getDeclaredMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // Arguments arrive as strings and are converted only for int or boolean
                    // parameters, so "1" becomes 1 and "false" becomes false; any other type gets
                    // the string as it is.
                    values[i] = type == int.class ? Integer.parseInt(args[i])
                            : type == boolean.class ? Boolean.parseBoolean(args[i]) : args[i];
                }
                method.setAccessible(true);
                try {
                    Object result = method.invoke(null, values);
                    idle();
                    return result;
                } catch (InvocationTargetException e) {
                    // Rethrows the method's own exception, so tests see it rather than the
                    // reflection wrapper.
                    throw (Exception) e.getCause();
                }
            }
        }
        // Reached when no static method matches both name and argument count.
        throw new NoSuchMethodException(className + "." + methodName + " with " + args.length + " arguments");
    }

    /** Gives the last screen started for a result (login, share, request) its answer with key=value extras. */
    public static boolean answer(Activity activity, int resultCode, String... extras) {
        // Takes the screen off the shadow's record, so each started screen can be answered only
        // once; with none waiting, nothing is sent and false is returned.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        if (screen == null) {
            return false;
        }
        Intent data = new Intent();
        for (String extra : extras) {
            // Splits at the first = only, so error=no network keeps its space and a value may hold
            // =; an extra without = fails on pair[1].
            String[] pair = extra.split("=", 2);
            data.putExtra(pair[0], pair[1]);
        }
        // Delivers the result against the intent that started the screen, so onActivityResult sees
        // that screen's request.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        idle();
        return true;
    }

    /** Sends the install-referrer broadcast that the store sends after an install. */
    public static void referrer(String referrer) {
        // The referrer text goes unchanged into the referrer extra, and the broadcast is limited
        // to PACKAGE.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(PACKAGE).putExtra("referrer", referrer));
        idle();
    }

    /** The expressions that the game script was given so far, in order. */
    public static List<String> window() {
        List<String> expressions = new ArrayList<>();
        // ShadowLog keeps entries from the start of the test, so anything the bridge logged during
        // start is included too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            expressions.add(item.msg);
        }
        return expressions;
    }

    /**
     * Needs -Dscript to name a file; with the property unset, Paths.get gets null and the test
     * fails.
     */
    @Test
    public void play() throws Exception {
        AppActivity activity = start();
        int shown = print(0);
        // A word is either a double-quoted run, taken without its quotes, or a run of non-space
        // characters, so answer OK "error=no network" gives three words.
        Pattern token = Pattern.compile("\"([^\"]*)\"|(\\S+)");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Blank lines and lines starting with # are skipped as comments.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> words = new ArrayList<>();
            Matcher matcher = token.matcher(line);
            while (matcher.find()) {
                words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            }
            // Words after the first two are the arguments; Math.min keeps a one-word line from
            // failing here.
            String[] args = words.subList(Math.min(2, words.size()), words.size()).toArray(new String[0]);
            try {
                // OK means RESULT_OK and any other word means RESULT_CANCELED; the remaining words
                // are the extras.
                if (words.get(0).equals("answer")) {
                    int resultCode = words.get(1).equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
                    if (!answer(activity, resultCode, args)) {
                        System.out.println("  no screen waits for an answer");
                    }
                } else if (words.get(0).equals("referrer")) {
                    // Taken from the raw line rather than the words, so the referrer is passed
                    // exactly as written.
                    referrer(line.substring("referrer".length()).trim());
                } else if (words.get(0).equals("restart")) {
                    // Later answers go to the new activity.
                    activity = restart();
                } else {
                    // Any other line names a class and a method, for example AppActivity isLogin,
                    // followed by its arguments.
                    Object result = call(words.get(0), words.get(1), args);
                    if (result != null) {
                        System.out.println("  returned " + result);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a line too short for its command, is printed
                // and the script goes on.
                System.out.println("  failed: " + e);
            }
            // print returns the log size, so each line shows only the entries it caused.
            shown = print(shown);
        }
    }

    /** Prints the stand-ins' events and the script's window.… calls that came after the first {@code from}. */
    private static int print(int from) {
        // The log only grows within a test, so from never passes its size.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(from, logs.size())) {
            if (item.tag.equals(Cocos2dxJavascriptJavaBridge.TAG)) {
                System.out.println("  " + item.msg);
            } else if (item.tag.equals("StandIn") && item.type == Log.INFO) {
                System.out.println("  (" + item.msg + ")");
            }
        }
        return logs.size();
    }
}
