package com.belvalix;

import java.lang.reflect.Field;

/** Reaches the SDKs' private statics: a test starts where a new game process would. */
public class Statics {
	public static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// Allows reading and writing private statics; pass null as the target for a static field.
		field.setAccessible(true);
		return field;
	}
}
