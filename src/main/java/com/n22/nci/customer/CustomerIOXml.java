package com.n22.nci.customer;

import gallalix.project.sfa.customer.ICustomerIO;

/**
 * 使用XML文件保存客户信息。<br/>
 */
public class CustomerIOXml implements ICustomerIO {
    /**
     * The path is kept as given; no per-user folder is appended.
     */
    String path;

    public CustomerIOXml(String path) {
        this.path = path;
    }

    /**
     * 新建客户ID
     * @return 客户ID
     */
    @Override
    public String nextId() {
        // Always null; no ID is generated here.
        return null;
    }

    /**
     * 保存客户信息
     * @param customer 待保存的客户信息
     */
    public void save(gallalix.project.sfa.customer.Customer customer) throws Exception {

    }

    /**
     * 根据ID加载对应的客户信息
     *
     * @param cid 客户ID
     * @return 客户对象
     */
    public gallalix.project.sfa.customer.Customer load(String cid) throws Exception {
        // Always null, whatever the cid.
        return null;
    }

    /**
     * 删除客户信息
     * @param cid 待删除的客户ID
     */
    public void delete(String cid) throws Exception {

    }
}
