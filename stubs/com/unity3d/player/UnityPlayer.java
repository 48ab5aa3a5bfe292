// Stand-in for Unity's UnityPlayer (the Unity engine can't be had here): it records and prints
// each message the SDK sends to the game instead of handing it to a game object.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** Every message sent, in order, as {object, method, payload}. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        messages.add(new String[]{gameObject, method, payload});
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + payload);
    }
}
