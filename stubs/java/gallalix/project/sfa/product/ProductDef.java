/*
 * Stand-in for the sales platform: a product definition as the host hands it in: its id, whether it
 * is hidden, its riders, and the data grabber its calculators read their tables from.
 */
package gallalix.project.sfa.product;

import java.util.ArrayList;
import java.util.List;

public class ProductDef
{
	String id;

	boolean hidden;

	IDataGrabber dataGrabber;

	List<ProductDef> riders = new ArrayList<ProductDef>();

	public ProductDef(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public IDataGrabber getDataGrabber()
	{
		return dataGrabber;
	}

	public void setDataGrabber(IDataGrabber dataGrabber)
	{
		this.dataGrabber = dataGrabber;
	}

	public void addRider(ProductDef rider)
	{
		riders.add(rider);
	}

	public List<ProductDef> getRiderList()
	{
		return riders;
	}
}
