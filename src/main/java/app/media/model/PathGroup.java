/*
 * Holds a name and a list of paths as a plain pair; getTag and getPathList return the same two
 * fields as getName and getPaths.
 */
package app.media.model;

import java.util.List;

/**
 * @className 文件路径组
 */
public class PathGroup {

    public String name;
    public List<String> paths;

    public PathGroup(String name, List<String> paths) {
        this.name = name;
        this.paths = paths;
    }

    public String getName() {
        return name;
    }

    public List<String> getPaths() {
        return paths;
    }

    public String getTag() {
        return name;
    }

    public List<String> getPathList() {
        return paths;
    }

}
