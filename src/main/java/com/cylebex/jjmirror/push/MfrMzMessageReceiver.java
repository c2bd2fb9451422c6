/*
 * Meizu push receiver subclass that declares no members of its own.
 */
package com.cylebex.jjmirror.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
