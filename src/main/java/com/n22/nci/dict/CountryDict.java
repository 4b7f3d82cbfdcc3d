/*
 * Holds the country code dictionary read by initiate from an XML file whose root's item children
 * give a code and a descr; nationList keeps codes in file order and nationMap maps each code to
 * its name.
 */
package com.n22.nci.dict;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gallalix.tool.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CountryDict
{
    /**
     * <国家代码, 国家名称>
     */
    static Map<String, String> nationMap = new HashMap<String, String>();

    /**
     * 国家代码列表
     */
    static List<String> nationList = new ArrayList<String>();

    public static void initiate(String _path)
    {
        // Cleared before parsing so a second call replaces rather than appends; a duplicate code
        // appears twice in the list while the map keeps the later name.
        nationMap.clear();
        nationList.clear();
        try
        {
            Document document = XmlUtil.read(new File(_path));
            NodeList list = document.getDocumentElement().getChildNodes();
            for (int i = 0; list != null && i < list.getLength(); i++)
            {
                Node node = list.item(i);
                if ("item".equals(node.getNodeName()))
                {
                    String code = XmlUtil.getValue(node, "code");
                    String name = XmlUtil.getValue(node, "descr");
                    nationList.add(code);
                    nationMap.put(code, name);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static List<String> getCountryCodeList()
    {
        return nationList;
    }

    public static String getCountry(String countryCode)
    {
        return nationMap.get(countryCode);
    }

    public static void main(String[] args)
    {
        // Loads every dictionary through DictMgr, which reads nation.xml from Path.getDictPath(),
        // then prints how many country codes were read.
        DictMgr.initiate();
        System.out.println(getCountryCodeList().size());
    }
}
