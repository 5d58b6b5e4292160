// Stand-in for the PLM client's entry point (stubs/): holds the application that the launcher sets.
package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;

public class AIFUtility {
	private static volatile AbstractAIFUIApplication application;

	public static AbstractAIFUIApplication getCurrentApplication() {
		return application;
	}

	public static void setCurrentApplication(AbstractAIFUIApplication current) {
		application = current;
	}
}
