package com.prisatix.zduobaodaren.cyx;

/**
 * Another member's record, handed to it as "recordInfo"; shown as Center_MyCodeActivity shows one.
 */
public class Center_OthersCenerActivity extends Center_MyCodeActivity {
}
