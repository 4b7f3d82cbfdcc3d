/* Stand-in for the sales platform: a plan, the products bought for one insured. */
package gallalix.project.sfa.plan;

import gallalix.project.sfa.customer.Customer;
import gallalix.project.sfa.plan.product.Product;

import java.util.ArrayList;
import java.util.List;

public class Plan
{
	Customer insured;

	Customer applicant;

	List<Product> products = new ArrayList<Product>();

	public Customer getInsured()
	{
		return insured;
	}

	public void setInsured(Customer insured)
	{
		this.insured = insured;
	}

	public Customer getApplicant()
	{
		return applicant;
	}

	public void setApplicant(Customer applicant)
	{
		this.applicant = applicant;
	}

	/** Adds the product and makes this its plan. */
	public void addProduct(Product product)
	{
		product.setPlan(this);
		products.add(product);
	}

	public Product getProduct(int i)
	{
		return products.get(i);
	}

	public int getProductCount()
	{
		return products.size();
	}

	public boolean isEmpty()
	{
		return products.isEmpty();
	}
}
