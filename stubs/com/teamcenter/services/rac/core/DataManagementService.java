// Stand-in for the PLM server's data management service (stubs/): creates objects in the in-memory store.
package com.teamcenter.services.rac.core;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.services.rac.core._2008_06.DataManagement;

public class DataManagementService {
	private final TCSession session;

	private DataManagementService(TCSession session) {
		this.session = session;
	}

	public static DataManagementService getService(TCSession session) {
		return new DataManagementService(session);
	}

	public DataManagement.CreateResponse createObjects(DataManagement.CreateIn[] inputs) throws TCException {
		DataManagement.CreateResponse response = new DataManagement.CreateResponse();
		response.output = new DataManagement.CreateOut[inputs.length];
		for (int i = 0; i < inputs.length; i++) {
			// Each input becomes a plain TCComponent holding only its string properties; the real
			// service creates the typed business object.
			TCComponent created = session.put(new TCComponent(session, session.newUid(), inputs[i].data.boName));
			created.setProperties(inputs[i].data.stringProps);
			created.save();
			response.output[i] = new DataManagement.CreateOut();
			response.output[i].objects = new TCComponent[] { created };
		}
		response.serviceData = new DataManagement.ServiceData(inputs.length);
		return response;
	}
}
