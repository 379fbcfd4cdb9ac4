/*
 * Stand-in for the platform module com.melnelor.dcc.bde (project data), which no registry serves: one
 * in-memory data engine per project.
 */
package com.melnelor.dcc.bde.service;

import com.melnelor.dcc.bde.engine.DataEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component("projectEngineService")
public class ProjectEngineService {

	private final Map<Integer, DataEngine> engines = new ConcurrentHashMap<Integer, DataEngine>();

	/**
	 * @param create
	 *            whether a project with no engine yet gets a new, empty one; else null is returned
	 */
	public DataEngine getProjectDataEngine(int projectId, boolean create) {
		DataEngine engine = engines.get(projectId);
		if (engine == null && create) {
			engine = new DataEngine();
			engines.put(projectId, engine);
		}
		return engine;
	}
}
