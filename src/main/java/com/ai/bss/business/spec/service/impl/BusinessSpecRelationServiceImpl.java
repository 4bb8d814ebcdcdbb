/*
 * Spring bean behind BusinessSpecRelationService that delegates to the repository, adding no
 * filtering, ordering or caching of its own.
 */
package com.ai.bss.business.spec.service.impl;

import com.ai.bss.business.spec.model.BusinessSpecRelation;
import com.ai.bss.business.spec.repository.BusinessSpecRelationRepository;
import com.ai.bss.business.spec.service.BusinessSpecRelationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业务规格关系服务实现类
 */
@Service
public class BusinessSpecRelationServiceImpl implements BusinessSpecRelationService {

    @Autowired
    BusinessSpecRelationRepository repository;

    @Override
    public List<BusinessSpecRelation> findBusinessSpecRelationsByRelSpecId(Long relSpecId) {
        // Each returned row's specId is a spec related to relSpecId; the list is empty, not null,
        // when none match.
        return this.repository.findByRelSpecId(relSpecId);
    }
}
