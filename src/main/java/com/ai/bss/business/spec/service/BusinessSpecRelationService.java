/*
 * Contract for reading spec relations; the implementation hands the lookup straight to the
 * repository.
 */
package com.ai.bss.business.spec.service;

import com.ai.bss.business.spec.model.BusinessSpecRelation;

import java.util.List;

/**
 * 业务规格关系服务
 */
public interface BusinessSpecRelationService {

    List<BusinessSpecRelation> findBusinessSpecRelationsByRelSpecId(Long relSpecId);
}
