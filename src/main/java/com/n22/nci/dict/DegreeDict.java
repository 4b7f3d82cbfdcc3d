/*
 * Holds the education degree dictionary: initiate reads the root's item children of an XML file,
 * each giving a code and a descr, into degreeList in file order and degreeMap by code.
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

public class DegreeDict
{
    static Map<String, String> degreeMap = new HashMap<String, String>();
    static List<String> degreeList = new ArrayList<String>();

    public static void initiate(String _path)
    {
        // Clearing first makes repeated calls replace the data; a read or parse error is printed
        // and leaves whatever was added before it.
        degreeMap.clear();
        degreeList.clear();
        try
        {
            Document degDoc = XmlUtil.read(new File(_path));
            NodeList list = degDoc.getDocumentElement().getChildNodes();
            for (int i = 0; list != null && i < list.getLength(); i++)
            {
                Node node = list.item(i);
                if ("item".equals(node.getNodeName()))
                {
                    String code = XmlUtil.getValue(node, "code");
                    String name = XmlUtil.getValue(node, "descr");
                    degreeList.add(code);
                    degreeMap.put(code, name);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the internal list itself, typed as a raw List.
     */
    public static List getDegreeCodeList()
    {
        return degreeList;
    }

    public static String getDegreeDesc(String code)
    {
        return degreeMap.get(code);
    }
}
