// Stand-in for the Aliyun short-video SDK: a paster as saved in a project, its place and size
// relative to the frame (0..1) and its animations.
package com.aliyun.svideo.sdk.external.struct;

import com.aliyun.svideo.sdk.external.struct.effect.ActionBase;

import java.util.ArrayList;
import java.util.List;

public class PasterDescriptor {

    public int type;
    public String uri;
    public String name;
    public String font;
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    public boolean mirror;
    public List<ActionBase> actions = new ArrayList<ActionBase>();
    public List<ActionBase> actionsForGif = new ArrayList<ActionBase>();

}
