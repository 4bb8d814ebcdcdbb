/*
 * Spring Data derives the query from the method name: it returns every relation whose relSpecId
 * equals the argument, or an empty list.
 */
package com.ai.bss.business.spec.repository;

import com.ai.bss.business.spec.model.BusinessSpecRelation;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BusinessSpecRelationRepository extends JpaRepository<BusinessSpecRelation, Long> {

    List<BusinessSpecRelation> findByRelSpecId(Long relSpecId);
}
