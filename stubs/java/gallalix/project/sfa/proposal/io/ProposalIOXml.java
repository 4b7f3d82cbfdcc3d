/*
 * Stand-in for the sales platform: proposals kept as XML files, "<save path><id>.xml". A file holds
 * each plan's insured (by id) and each product's definition id, amount, premium, period and those of
 * its additional values that are plain text, numbers, flags or arrays of numbers. The host says where
 * the files go, which id comes next, and where customers and definitions are found on reading.
 */
package gallalix.project.sfa.proposal.io;

import gallalix.project.sfa.customer.Customer;
import gallalix.project.sfa.plan.Plan;
import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.product.ProductDef;
import gallalix.project.sfa.proposal.Proposal;
import gallalix.tool.util.XmlUtil;

import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class ProposalIOXml
{
	static final List<String> TYPES = Arrays.asList("String", "Integer", "Double", "Boolean", "int[]", "double[]");

	public abstract String nextId() throws Exception;

	public abstract Customer getCustomer(String customerId) throws Exception;

	public abstract ProductDef getProductDef(String defId) throws Exception;

	public abstract String getSavePath();

	/** Gives an id to a customer that has none. */
	public abstract void setCustomerId(Customer c) throws Exception;

	public void save(Proposal proposal) throws Exception
	{
		Document doc = XmlUtil.newDocment();
		Element root = XmlUtil.newElement(doc, "proposal");
		for (int i = 0; i < proposal.getPlanCount(); i++)
		{
			Plan plan = proposal.getPlan(i);
			Element pe = XmlUtil.newElement(doc, root, "plan");
			Customer insured = plan.getInsured();
			if (insured != null)
			{
				if (insured.getId() == null)
					setCustomerId(insured);
				pe.setAttribute("insured", insured.getId());
			}
			for (int j = 0; j < plan.getProductCount(); j++)
			{
				Product product = plan.getProduct(j);
				Element e = XmlUtil.newElement(doc, pe, "product");
				e.setAttribute("def", product.getProductDefine().getId());
				e.setAttribute("amount", String.valueOf(product.getBuy().getAmount()));
				e.setAttribute("premium", String.valueOf(product.getBuy().getPremium()));
				e.setAttribute("period", String.valueOf(product.getInsure().getPeriod()));
				Iterator<Map.Entry<String, Object>> it = product.getAdditionalMap().entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry<String, Object> v = it.next();
					String type = v.getValue() == null ? null : v.getValue().getClass().getSimpleName();
					if (!TYPES.contains(type))
						continue;
					Object o = v.getValue();
					String text = o instanceof int[] ? Arrays.toString((int[])o) : o instanceof double[] ? Arrays.toString((double[])o) : o.toString();
					Element ve = XmlUtil.newElement(doc, e, "value", text);
					ve.setAttribute("name", v.getKey());
					ve.setAttribute("type", type);
				}
			}
		}
		new File(getSavePath()).mkdirs();
		XmlUtil.save(doc, new StreamResult(new File(getSavePath() + nextId() + ".xml")), "UTF-8");
	}

	/** The proposal kept under that id; null when there is none. */
	public Proposal load(String id) throws Exception
	{
		File file = new File(getSavePath() + id + ".xml");
		if (!file.exists())
			return null;

		Proposal proposal = new Proposal();
		NodeList plans = XmlUtil.parse(file).getElementsByTagName("plan");
		for (int i = 0; i < plans.getLength(); i++)
		{
			Element pe = (Element)plans.item(i);
			Plan plan = new Plan();
			if (pe.hasAttribute("insured"))
				plan.setInsured(getCustomer(pe.getAttribute("insured")));
			NodeList products = pe.getElementsByTagName("product");
			for (int j = 0; j < products.getLength(); j++)
			{
				Element e = (Element)products.item(j);
				Product product = new Product(getProductDef(e.getAttribute("def")));
				product.getBuy().setAmount(Double.parseDouble(e.getAttribute("amount")));
				product.getBuy().setPremium(Double.parseDouble(e.getAttribute("premium")));
				product.getInsure().setPeriod(Integer.parseInt(e.getAttribute("period")));
				NodeList values = e.getElementsByTagName("value");
				for (int k = 0; k < values.getLength(); k++)
				{
					Element ve = (Element)values.item(k);
					String text = XmlUtil.getText(ve);
					product.setAdditional(ve.getAttribute("name"), value(ve.getAttribute("type"), text == null ? "" : text));
				}
				plan.addProduct(product);
			}
			proposal.addPlan(plan);
		}
		return proposal;
	}

	static Object value(String type, String text)
	{
		if (type.endsWith("[]"))
		{
			String[] s = text.substring(1, text.length() - 1).split(",");
			boolean ints = type.startsWith("int");
			Object a = Array.newInstance(ints ? int.class : double.class, text.length() > 2 ? s.length : 0);
			for (int i = 0; i < Array.getLength(a); i++)
				Array.set(a, i, ints ? (Object)Integer.valueOf(s[i].trim()) : (Object)Double.valueOf(s[i].trim()));
			return a;
		}
		if ("Integer".equals(type))
			return Integer.valueOf(text);
		if ("Double".equals(type))
			return Double.valueOf(text);
		if ("Boolean".equals(type))
			return Boolean.valueOf(text);
		return text;
	}
}
