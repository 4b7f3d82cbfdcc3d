/* Stand-in for the sales platform: the payment part of a policy; the library's PolicyPay holds its fields. */
package gallalix.project.sfa.policy;

import java.io.Serializable;

public class PolicyPay implements Serializable
{
	private static final long serialVersionUID = 1L;
}
