/*
 * Declares one custom permission name string as a constant.
 */
package com.prisatix.zduobaodaren.cyx;

public final class Manifest {
	public static final class permission {
		public static final String cyx = "getui.permission.GetuiService.com.prisatix.zduobaodaren.cyx";
	}
}
