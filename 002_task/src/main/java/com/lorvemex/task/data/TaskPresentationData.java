/*
 * Builds a tree of nodes from slash-separated paths and maps it to XML with JAXB. Each populate
 * call takes the first segment of the path, reuses or creates the child with that text, and then
 * recurses on the rest, so paths with a shared prefix share nodes. The child list and depth are
 * written to XML. The parent link is not written, and afterUnmarshal restores it.
 */
package com.lorvemex.task.data;

import com.lorvemex.core.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskPresentationData", namespace = "http://www.vendor.example/core")
@XmlRootElement(name = "taskPresentationData", namespace = "http://www.vendor.example/core")
public class TaskPresentationData implements ITaskPresentationData {

	private final static String pathSep = "/";
	
	/**
	 * The list is typed by interface, so this tells JAXB which concrete class to read and write
	 * for each element.
	 */
	@XmlElement(type = TaskPresentationData.class)
	private List<ITaskPresentationData> levelData;
	private String text;
	private int depth;
	
	@XmlTransient
	private ITaskPresentationData parent;

	public TaskPresentationData() {
		depth = 0;
	}
	
	public TaskPresentationData(String text, ITaskPresentationData parent){
		this.text = text;
		this.parent = parent;
		// The parent must not be null here. Depth is one more than the parent's, so a root made by
		// the no-arg constructor sits at 0 and its children at 1.
		depth = parent.getDepth() + 1;
	}
	
	public List<ITaskPresentationData> getLevelData() {
		return levelData;
	}
	
	public void populate(List<String> paths){
		if (paths != null){
			for (String path : paths){
				populate(path);
			}
		}
	}
	
	/**
	 * Example: populate("a/b") on the root creates or reuses child a, then calls a.populate("b"),
	 * which creates b and passes on the empty remainder. The recursion stops wherever
	 * getFirstSegment returns null.
	 */
	public void populate(String path){
		String text = getFirstSegment(path);
		if (text != null){
			ITaskPresentationData child = getMatchingChild(text);
			if (child == null){
				child = new TaskPresentationData(text, this);
				getChildren().add(child);
			}
			child.populate(stripFirstSegment(path));
		}
	}

	private String getFirstSegment(String path){
		if (StringUtils.notEmpty(path)){
			int pathIndex = 0;
			if ((pathIndex = path.indexOf(pathSep)) > 0){
				return path.substring(0, pathIndex);
			}else{
				return path;
			}
		}else{
			return null;
		}
	}
	
	private String stripFirstSegment(String path){
		if (StringUtils.notEmpty(path)){
			int pathIndex = 0;
			if ((pathIndex = path.indexOf(pathSep)) > 0){
				// This drops the first segment and its slash, so "a/b/c" becomes "b/c". A path
				// with a single segment leaves "".
				return path.substring(pathIndex + 1, path.length());
			}else{
				return "";
			}
		}else{
			return null;
		}
	}
	
	private ITaskPresentationData getMatchingChild(String text){
		// This is a linear scan by exact text, and the first match wins, so populate never adds a
		// second child with the same text.
		for (ITaskPresentationData child : getChildren()){
			if (text.equals(child.getText())){
				return child;
			}
		}
		return null;
	}
	
	public List<ITaskPresentationData> getChildren(){
		// The list is created on first use so callers of getChildren never get null. getLevelData
		// returns the field as it stands.
		if (levelData == null){
			levelData = new ArrayList<ITaskPresentationData>();
		}
		return levelData;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPath(){
		if (parent != null){
			// The ancestors' texts are joined root first: a root "r" with child "a" and grandchild
			// "b" gives "r/a/b".
			return parent.getPath() + pathSep + getText();
		}else{
			return getText();
		}
	}
	
	public int getDepth(){
		return depth;
	}
	
	/**
	 * JAXB calls this after it reads a node and passes in the enclosing object, which restores the
	 * parent link that XmlTransient keeps out of the XML.
	 */
	protected void afterUnmarshal(Unmarshaller u, Object parent){
		if (parent instanceof ITaskPresentationData){
			this.parent = (ITaskPresentationData)parent;
		}
	}
}
