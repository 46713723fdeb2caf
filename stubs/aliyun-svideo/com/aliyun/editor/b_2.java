// Stand-in for the Aliyun short-video SDK under an obfuscated name: com.aliyun.editor.b_2 holds
// the editor's process modes.
package com.aliyun.editor;

public class b_2 {

    public static final int PROCESS_MODE_COMPOSE = 1;
}
