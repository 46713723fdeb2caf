// Stand-in for the Aliyun short-video SDK: the render's hooks to restore pasters from a project
// and to turn the shown pasters into descriptors for saving.
package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.PasterDescriptor;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;

import java.util.List;

public interface OnPasterResumeAndSave {

    void onPasterResume(List<PasterDescriptor> descriptors);

    List<PasterDescriptor> onPasterSave(List<EffectPaster> pasters);
}
