/* Stand-in for the sales platform: a customer, kept as plain fields and a map of additional values. */
package gallalix.project.sfa.customer;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Customer implements Serializable
{
	private static final long serialVersionUID = 1L;

	String id;
	String name;
	int genderCode;
	Date birthday;
	int type;
	Object occupation;
	String citizenship;
	String domicile;
	String marriage;
	String degree;
	String enterprise;
	Map<String, Object> additional = new HashMap<String, Object>();

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getGenderCode()
	{
		return genderCode;
	}

	public void setGenderCode(int genderCode)
	{
		this.genderCode = genderCode;
	}

	public Date getBirthday()
	{
		return birthday;
	}

	public void setBirthday(Date birthday)
	{
		this.birthday = birthday;
	}

	/** Whole years from the birthday to today; 0 without a birthday. */
	public int getAge()
	{
		if (birthday == null)
			return 0;
		java.util.Calendar b = java.util.Calendar.getInstance();
		b.setTime(birthday);
		java.util.Calendar now = java.util.Calendar.getInstance();
		int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
		b.add(java.util.Calendar.YEAR, age);
		return b.after(now) ? age - 1 : age;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public Object getOccupation()
	{
		return occupation;
	}

	public void setOccupation(Object occupation)
	{
		this.occupation = occupation;
	}

	public String getCitizenship()
	{
		return citizenship;
	}

	public void setCitizenship(String citizenship)
	{
		this.citizenship = citizenship;
	}

	public String getDomicile()
	{
		return domicile;
	}

	public void setDomicile(String domicile)
	{
		this.domicile = domicile;
	}

	public String getMarriage()
	{
		return marriage;
	}

	public void setMarriage(String marriage)
	{
		this.marriage = marriage;
	}

	public String getDegree()
	{
		return degree;
	}

	public void setDegree(String degree)
	{
		this.degree = degree;
	}

	public String getEnterprise()
	{
		return enterprise;
	}

	public void setEnterprise(String enterprise)
	{
		this.enterprise = enterprise;
	}

	public Object getAdditional(String key)
	{
		return additional.get(key);
	}

	public void setAdditional(String key, Object value)
	{
		additional.put(key, value);
	}

	/** Copies everything but the occupation onto c, the additional values into a map of its own. */
	public void copyTo(Customer c)
	{
		c.id = id;
		c.name = name;
		c.genderCode = genderCode;
		c.birthday = birthday;
		c.type = type;
		c.citizenship = citizenship;
		c.domicile = domicile;
		c.marriage = marriage;
		c.degree = degree;
		c.enterprise = enterprise;
		c.additional = new HashMap<String, Object>(additional);
	}

	/** The same customer: the same id. */
	public boolean equals(Object o)
	{
		return o instanceof Customer && id != null && id.equals(((Customer)o).id);
	}

	public int hashCode()
	{
		return id == null ? 0 : id.hashCode();
	}
}
