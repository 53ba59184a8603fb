/*
 * Contract for a node in a tree of slash-separated path segments, which populate builds and
 * callers read back through its children, text, path and depth.
 */
package com.lorvemex.task.data;

import java.util.List;

public interface ITaskPresentationData {

	public List<ITaskPresentationData> getChildren();
	
	public String getText();

	public void setText(String text);

	public String getPath();
	
	public void populate(List<String> paths);
	
	public void populate(String path);
	
	public int getDepth();
	
}
