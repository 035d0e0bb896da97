/*
 * Drives Bridge by reflection inside Robolectric: after one activity setup it parses the calls
 * property, converts each argument to the parameter's type, invokes the static method, drains the
 * main looper and prints the UnityPlayer log entries added during that call.
 */
package com.garvarex.india;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvarex.india.bridge.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * The start: plays the host's part. It starts UnityPlayerActivity, then calls Bridge's static
 * methods by name as the game's scripts do, from -Dcalls="name arg1,arg2;name ...", and prints
 * each return value and each message sent to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] nameArgs = call.trim().split(" ", 2);
            if (nameArgs[0].isEmpty()) continue;
            Method method = null;
            // With overloads, the last method of that name in getMethods order is taken, and the
            // JVM does not fix that order.
            for (Method m : Bridge.class.getMethods()) {
                if (m.getName().equals(nameArgs[0])) method = m;
            }
            if (method == null) throw new IllegalArgumentException("Bridge has no method " + nameArgs[0]);
            Class<?>[] types = method.getParameterTypes();
            // The split yields at most as many pieces as the method takes, so the last argument
            // keeps any further commas: for three parameters, "a,b,c,d" gives a, b and "c,d". With
            // no argument text there is one empty string, which passes the count check only for a
            // one-parameter method.
            String[] given = types.length == 0 ? new String[0] : nameArgs.length < 2 ? new String[] {""} : nameArgs[1].split(",", types.length);
            if (given.length != types.length) throw new IllegalArgumentException(nameArgs[0] + " takes " + types.length + " arguments");
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(given[i].trim())
                        : types[i] == boolean.class ? Boolean.valueOf(given[i].trim()) : given[i];
            }
            int before = ShadowLog.getLogsForTag("UnityPlayer").size();
            Object result = method.invoke(null, args);
            // Idling runs work that Bridge posted with runOnUiThread, so the messages it sends are
            // logged before they are printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(call.trim() + (method.getReturnType() == void.class ? "" : " = " + result));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer").subList(before, ShadowLog.getLogsForTag("UnityPlayer").size())) {
                if (item.msg.startsWith("UnitySendMessage ")) System.out.println("  to the game: " + item.msg.substring(17));
            }
        }
    }
}
