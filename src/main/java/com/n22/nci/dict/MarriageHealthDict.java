/*
 * Loads a code and description dictionary with the same layout as MarriageDict, from the file
 * DictMgr names marriagehealth.xml: item children of the root give code and descr.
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

public class MarriageHealthDict
{
    static List<String> codelist = new ArrayList<String>();
    static Map<String, String> map = new HashMap<String, String>();

    public static void initiate(String _path)
    {
        // Both collections are reset before parsing, so calling initiate again replaces the data;
        // errors are printed, not thrown.
        codelist.clear();
        map.clear();

        try
        {
            Document doc = XmlUtil.read(new File(_path));
            NodeList list = doc.getDocumentElement().getChildNodes();
            for (int i = 0; list != null && i < list.getLength(); i++)
            {
                Node node = list.item(i);
                if ("item".equals(node.getNodeName()))
                {
                    String code = XmlUtil.getValue(node, "code");
                    String status = XmlUtil.getValue(node, "descr");

                    codelist.add(code);
                    map.put(code, status);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static List getMarriageCodeList()
    {
        return codelist;
    }

    /**
     * Returns null for an unknown code, as HashMap.get does.
     */
    public static String getMarriageDesc(String code)
    {
        return map.get(code);
    }
}
