// Stand-in for the PLM server's data management types (stubs/): the create request and response.
package com.teamcenter.services.rac.core._2008_06;

import com.teamcenter.rac.kernel.TCComponent;

import java.util.HashMap;
import java.util.Map;

public interface DataManagement {

	class CreateIn {
		public CreateInput data = new CreateInput();
	}

	/**
	 * Only boName and string properties; the real input also carries other property maps.
	 */
	class CreateInput {
		public String boName;
		public Map<String, String> stringProps = new HashMap<>();
	}

	class CreateOut {
		public TCComponent[] objects;
	}

	class CreateResponse {
		public CreateOut[] output;
		public ServiceData serviceData;
	}

	class ServiceData {
		private final int created;

		public ServiceData(int created) {
			this.created = created;
		}

		public int sizeOfCreatedObjects() {
			return created;
		}
	}
}
