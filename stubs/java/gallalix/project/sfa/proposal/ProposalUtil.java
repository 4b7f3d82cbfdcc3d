/* Stand-in for the sales platform: proposals kept and read through the IO the host registers. */
package gallalix.project.sfa.proposal;

import gallalix.project.sfa.proposal.io.ProposalIOXml;

public class ProposalUtil
{
	static ProposalIOXml proposalIO;

	public static void setProposalIO(ProposalIOXml io)
	{
		proposalIO = io;
	}

	public static void save(Proposal proposal) throws Exception
	{
		proposalIO.save(proposal);
	}

	public static Proposal load(String id) throws Exception
	{
		return proposalIO.load(id);
	}
}
