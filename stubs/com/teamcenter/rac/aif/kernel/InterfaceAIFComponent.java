// Stand-in for the PLM client's component interface (stubs/).
package com.teamcenter.rac.aif.kernel;

public interface InterfaceAIFComponent {
}
