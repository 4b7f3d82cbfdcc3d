/*
 * Loads certificate type codes and descriptions from an XML file into static storage: each direct
 * child element named item of the root supplies a code and a descr value. codeList keeps the file
 * order and map gives the description for a code.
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

public class CertificateDict
{
    static Map<String, String> map = new HashMap<String, String>();
    static List<String> codeList = new ArrayList<String>();

    public static void initiate(String fileName)
    {
        // Both collections are cleared first, so re-initiating replaces old data; if reading
        // fails, the exception is printed and the dictionary stays empty or partly filled.
        map.clear();
        codeList.clear();
        try
        {
            Document occDoc = XmlUtil.read(new File(fileName));
            NodeList list = occDoc.getDocumentElement().getChildNodes();
            for (int i = 0; list != null && i < list.getLength(); i++)
            {
                Node node = list.item(i);
                if ("item".equals(node.getNodeName()))
                {
                    String code = XmlUtil.getValue(node, "code");
                    String name = XmlUtil.getValue(node, "descr");
                    codeList.add(code);
                    map.put(code, name);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static List<String> getCertificateCodeList()
    {
        return codeList;
    }

    public static String getCertificateDesc(String code)
    {
        return map.get(code);
    }
}
