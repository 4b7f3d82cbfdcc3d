package example;

import com.n22.nci.customer.Customer;
import com.n22.nci.customer.CustomerIOBinary;
import com.n22.nci.customer.CustomerMgr;
import com.n22.nci.frame.Path;
import com.n22.nci.policy.Policy;
import com.n22.nci.policy.PolicyIOBinary;
import com.n22.nci.policy.PolicyMgr;
import com.n22.nci.product.P00200006;
import com.n22.nci.product.ProductMgr;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import gallalix.project.sfa.customer.CustomerUtil;
import gallalix.project.sfa.plan.Plan;
import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.policy.PolicyUtil;
import gallalix.project.sfa.product.IDataGrabber;
import gallalix.project.sfa.product.ProductDef;
import gallalix.project.sfa.product.ProductManager;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

/**
 * The insurance library run by a host in place of the sales platform: the host registers the
 * library's customer and policy stores on a folder and hands ProductManager("nci") a definition
 * with a small table; then a customer is saved and listed, a policy saved and listed by category,
 * and one product table computed.
 */
public class LibraryExample
{
	/** The host's part: the library's folders under root, its customer and policy stores there. */
	public static void host(File root)
	{
		Path.setRootPath(root.getAbsolutePath() + "/");
		Path.setSavePath("save/");
		Path.setConfigPath("config/");
		CustomerUtil.setCustomerIO(new CustomerIOBinary("u1"));
		CustomerMgr.setCustomerSavePath(Path.getSavePath() + "u1/customer/");
		CustomerMgr.init();
		PolicyUtil.setPolicyIO(new PolicyIOBinary("u1"));
		PolicyMgr.setSavePath(Path.getSavePath() + "u1/policy/");
	}

	/** A definition whose data grabber gives a new copy of the named table on each search. */
	public static ProductDef def(String id, final Map<String, double[][]> tables)
	{
		ProductDef def = new ProductDef(id);
		def.setDataGrabber(new IDataGrabber()
		{
			public IProcessor search(IVarSet vs, String name)
			{
				double[][] t = tables.get(name);
				final BigDecimal[][] copy = new BigDecimal[t.length][t[0].length];
				for (int i = 0; i < t.length; i++)
					for (int j = 0; j < t[0].length; j++)
						copy[i][j] = BigDecimal.valueOf(t[i][j]);
				return new IProcessor()
				{
					public LexValue getResult(IVarSet v)
					{
						return new LexValue(copy);
					}
				};
			}
		});
		return def;
	}

	/** A customer of that age, as of some days past his last birthday. */
	public static Customer customer(String name, int gender, int age)
	{
		java.util.Calendar birth = java.util.Calendar.getInstance();
		birth.add(java.util.Calendar.YEAR, -age);
		birth.add(java.util.Calendar.DATE, -10);
		Customer c = new Customer();
		c.setName(name);
		c.setGenderCode(gender);
		c.setBirthday(birth.getTime());
		return c;
	}

	/** A policy for the insured with one product of that definition. */
	public static Policy policy(Customer insured, String defId, int[] amounts)
	{
		Product product = new Product(ProductMgr.getProductDef(defId));
		product.getBuy().setAmount(amounts[0]);
		product.getInsure().setPeriod(80 - insured.getAge());
		product.setAdditional("appamt_detail", amounts);
		Plan plan = new Plan();
		plan.setInsured(insured);
		plan.addProduct(product);
		Policy policy = new Policy();
		policy.setInsured(insured);
		policy.setPlan(plan);
		return policy;
	}

	public static void main(String[] args) throws Exception
	{
		File root = Files.createTempDirectory("nci").toFile();
		host(root);
		ProductManager.setProductDefList("nci", Arrays.asList(def("00200006",
				Collections.singletonMap("DATA2", new double[][] { { 100, 200 }, { 300, 400 } }))));

		Customer customer = customer("张三", 1, 30);
		CustomerMgr.save(customer);
		for (Customer c : CustomerMgr.getCustomerList())
			System.out.println("customer " + c.getId() + ": " + c.getName() + ", age " + c.getAge());

		Policy policy = policy(customer, "00200006", new int[] { 30000, 0, 60000 });
		policy.setPolicyDate(new Date());
		PolicyMgr.save(policy);
		for (Policy p : PolicyMgr.getPolicyList(PolicyMgr.UNFINISHED))
			System.out.println("policy " + p.getId() + " (" + PolicyMgr.getStatusDesc(p) + "): insured " + p.getInsured().getName()
					+ ", product " + p.getPlanTemp().getProduct(0).getProductDefine().getId());

		Product product = PolicyMgr.getPolicy(policy.getId()).getPlanTemp().getProduct(0);
		BigDecimal[][] table = (BigDecimal[][])new P00200006().getResult(product.getVarSet()).getValue();
		for (int i = 0; i < 4; i++)
			System.out.println("P00200006 year " + (i + 1) + ": " + table[i][0].stripTrailingZeros().toPlainString() + ", "
					+ table[i][1].stripTrailingZeros().toPlainString());
		System.out.println("saved under " + Path.getSavePath());
	}
}
