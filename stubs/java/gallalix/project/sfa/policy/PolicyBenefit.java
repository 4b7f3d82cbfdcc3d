/* Stand-in for the sales platform: the benefit part of a policy; the library only creates and keeps it. */
package gallalix.project.sfa.policy;

import java.io.Serializable;

public class PolicyBenefit implements Serializable
{
	private static final long serialVersionUID = 1L;
}
