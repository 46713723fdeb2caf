/*
 * Pairs a group name with its videos. The list is stored and returned as given, without copying,
 * so changes to it are shared.
 */
package app.video.model;

import com.sylefen.saas_reconfiguration.function.video.bean.Video;

import java.util.List;

public class VideoGroup {
	private String name;
	private List<Video> videos;

	public VideoGroup(String name, List<Video> videos) {
		this.name = name;
		this.videos = videos;
	}

	public String getName() {
		return name;
	}

	public List<Video> getVideos() {
		return videos;
	}
}
